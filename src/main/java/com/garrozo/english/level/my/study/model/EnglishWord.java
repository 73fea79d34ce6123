/*
 * Serializable value object for one vocabulary entry, holding the word, its sound, a description
 * and an example behind plain getters and setters. index is a public field with no accessors and
 * is left out of toString, which prints description, example, sound and word in that order.
 */
package com.garrozo.english.level.my.study.model;

import java.io.Serializable;

public class EnglishWord implements Serializable {
	public int index;
	private String word;
	private String sound;
	private String description;
	private String example;

	public String getWord() {
		return word;
	}

	public void setWord(String word) {
		this.word = word;
	}

	public String getSound() {
		return sound;
	}

	public void setSound(String sound) {
		this.sound = sound;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getExample() {
		return example;
	}

	public void setExample(String example) {
		this.example = example;
	}

	@Override
	public String toString() {
		return "EnglishWord [desc=" + description + ", example=" + example
				+ ", sound=" + sound + ", word=" + word + "]";
	}
}

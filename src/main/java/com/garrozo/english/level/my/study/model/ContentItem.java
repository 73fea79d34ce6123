/*
 * Holds one stored text entry: an integer index plus a title and a body, with plain accessors and
 * no checks. AddSourceActivity puts the cnText field into title and the enText field into body.
 */
package com.garrozo.english.level.my.study.model;

public class ContentItem {
	private int index;
	private String title;
	private String body;

	public int getIndex() {
		return index;
	}

	public void setIndex(int i) {
		index = i;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getBody() {
		return body;
	}

}

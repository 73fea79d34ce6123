/*
 * Serializable pair of an error message and its detail text, with plain getters and setters and no
 * checks on either value.
 */
package com.garrozo.english.level.my.study.model;

import java.io.Serializable;

public class ErrorHolder implements Serializable {

	private String message;
	private String detail;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}
	
	
}

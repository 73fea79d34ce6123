/*
 * Unchecked exception raised for parse, lookup and type errors in this package.
 */
package com.garrozo.english.level.my.study.http;

public class BsonException extends RuntimeException{
	public BsonException(){
		super();
	}
	
	public BsonException(String s){
		super(s, null);
	}
}

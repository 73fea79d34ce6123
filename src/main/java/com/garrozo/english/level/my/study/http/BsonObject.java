/*
 * Holds a JSON-like object as an insertion-ordered map and converts between it and text. The
 * string constructor hands the text to BsonParser. The status message the parser returns in
 * "__MSG_" decides how entries are copied in, or which BsonException is thrown. put adds values,
 * and get and its typed variants read them back, throwing BsonException on a missing or mismatched
 * entry. toString serialises through entryToJson and the recursive toJsonValue, which covers every
 * value type the parser produces.
 */
package com.garrozo.english.level.my.study.http;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * JSON解析
 *
 */

public class BsonObject {
	/**
	 * A LinkedHashMap keeps insertion order, which toString walks while emitting the entries
	 * last-first.
	 */
	protected Map<String, Object>  values; // use to container json data
	
	public BsonObject(){
		values = new LinkedHashMap<String, Object>();
	}
	
	public BsonObject(String jsonStr) {
		values = new LinkedHashMap<String, Object>();
		BsonParser parser = new BsonParser();
		LinkedHashMap<String, Object> parseMap = parser.parse(jsonStr);
		String parseMsg = (String) parseMap.get("__MSG_");
		// A single pair comes back with its value still raw text in "__VALUE_", so it is parsed
		// here; e.g. {"a":5} stores a as Integer 5.
		if (parseMsg.equals("String is BSONString.")) {
			String key = (String) parseMap.get("__KEY_");
			LinkedHashMap<String, Object> parseValue = parser.parseValue((String) parseMap.get("__VALUE_"));
			values.put(key, parseValue.get("__VALUE_"));
		} else if (parseMsg.equals("String is BSONArrayString.")) {
			parseMap.remove("__MSG_");
			for (Map.Entry<String, Object> entry : parseMap.entrySet()) {
				values.put(entry.getKey(), entry.getValue());
			}
		} else if (parseMsg.equals("String is empty BSON.")) {
			// "{}" only logs a warning and leaves the object empty, unlike the malformed and
			// empty-input cases, which throw.
			TimeUtil.warn("String is empty BSON.");
		} else if (parseMsg.equals("String is not BSONString.")) { 
			throw new BsonException(parseMsg);
		} else if (parseMsg.equals("String is empty.")) {
			throw new BsonException(parseMsg);
		} else {
			throw new BsonException("Unknow Error.");
		}
	}
	
	public int size(){
		return values.size();
	}
	
	public BsonObject put(String key, int value){
		if(key == null){
			throw new BsonException("Null key.");
		}
		values.put(key, value);
		return this;
	}
	
	public BsonObject put(String key, long value){
		if(key == null){
			throw new BsonException("Null key.");
		}
		values.put(key, value);
		return this;
	}
	
	public BsonObject put(String key, Object value){
		if(key == null){
			throw new BsonException("Null key.");
		}
		if(value == null){
			values.remove(key);
		}
		values.put(key, value);
		return this;
	}
	
	public BsonObject put(String key,String value){
		if(key == null){
			throw new BsonException("Null key.");
		}
		values.put(key, value);
		return this;
	}
	
	/**
	 * Throws BsonException when the key is absent or maps to null, so callers never receive null.
	 */
	public Object get(String key){
		Object o = values.get(key);
		if(o == null){
			throw new BsonException("Null key.");
		}
		return o;
	}
	
	/**
	 * Serialises one value. Quote marks and backslashes in a String are escaped.
	 * Types not listed are wrapped in braces around their toString().
	 */
	protected String toJsonValue(Object value){
		StringBuffer jv = new StringBuffer();
		
		if(value instanceof Integer || value instanceof Long || value instanceof Float
				|| value instanceof Double || value instanceof Boolean){
			jv.append(value);
		}else if(value instanceof String){
			jv.append("\"" + ((String) value).replace("\\", "\\\\").replace("\"", "\\\"") + "\"");
		}else if(value instanceof Byte){
			jv.append(value);
		}else if(value instanceof Date){
			// Dates become a tagged object holding TimeUtil.formatDateTime text, in local time to
			// the second.
			jv.append("{\"__type\":\"Date\",\"iso\":\"" + TimeUtil.formatDateTime(((Date)value).getTime()) + "\"}");
		}else if(value instanceof BsonObject){
			jv.append(value.toString());
		}else if(value instanceof Object[]){
			Object[] values = (Object[]) value;
			// An empty array yields "[]" at once; otherwise the last element closes the bracket
			// instead of adding a comma.
			jv.append(values.length == 0 ? "[]" : "[");
			for(int i = 0; i < values.length; i++){
				if(i < values.length - 1){
					jv.append(toJsonValue(values[i])).append(",");
				}else{
					jv.append(toJsonValue(values[i])).append("]");
				}
			}
		}else if(value instanceof int[]){
			int[] values = (int[]) value;
			jv.append("[");
			for(int iValue:values){
				jv.append(iValue).append(",");
			}
			// Each element left a trailing comma, which is replaced by "]"; e.g. {1,2} gives
			// "[1,2," and then "[1,2]". For an empty array the zero-length range at the end is
			// replaced, giving "[]".
			jv.replace(values.length > 0 ? jv.length() - 1 : jv.length(), jv.length(), "]");
		}else if(value instanceof long[]){
			long[] values = (long[]) value;
			jv.append("[");
			for(long lValue:values){
				jv.append(lValue).append(",");
			}
			jv.replace(values.length > 0 ? jv.length() - 1 : jv.length(), jv.length(), "]");
		}else if(value instanceof float[]){
			float[] values = (float[]) value;
			jv.append("[");
			for(float fValue:values){
				jv.append(fValue).append(",");
			}
			jv.replace(values.length > 0 ? jv.length() - 1 : jv.length(), jv.length(), "]");
		}else if(value instanceof double[]){
			double[] values = (double[]) value;
			jv.append("[");
			for(double dValue:values){
				jv.append(dValue).append(",");
			}
			jv.replace(values.length > 0 ? jv.length() - 1 : jv.length(), jv.length(), "]");
		}else if(value instanceof char[]){
			char[] str = (char[]) value;
			jv.append(toJsonValue(new String(str)));
		}else if(value instanceof ArrayList<?>){
			ArrayList<?> arrList = (ArrayList<?>) value;
			jv.append(arrList.isEmpty() ? "[]" : "[");
			for(int i = 0,size = arrList.size();i < size;i++){
				Object arrValue = arrList.get(i);
				if(i < size - 1){
					jv.append(toJsonValue(arrValue)).append(",");
				}else{
					jv.append(toJsonValue(arrValue)).append("]");
				}
			}
		}else{
			jv.append("{" + value.toString() + "}");
		}		
		
		return jv.toString();	
	}
	
	protected String entryToJson(Map.Entry<String, Object> entry){
		StringBuffer json = new StringBuffer();
		// The key is written between quotes as given, followed by the serialised value.
		json.insert(0, "\"" + entry.getKey() + "\":");
		json.append(toJsonValue(entry.getValue()));
		return json.toString();
	}
	
	public String getString(String key){
		Object str = get(key);
		if(!(str instanceof String)){
			throw new BsonException("Not String Type.");
		}
		return (String)str;
	}
	
	public boolean isEmpty(){
		return size() == 0;
	}
	
	public BsonObject[] getBsonArray(String key){
		Object array = get(key);
		Object[] valueArray;
		if(array instanceof Object[]){
			try{
				valueArray = (Object[])array;
				BsonObject[] ja = new BsonObject[valueArray.length];
				int i = 0;
				for(Object v : valueArray){
					// Empty strings in the array become empty BsonObjects; every other element
					// must already be a BsonObject for the cast.
					if(v instanceof String && v.equals("")){
						ja[i++] = new BsonObject();
					}else{
						ja[i++] = (BsonObject) v;
					}
				}
				return ja;
			}catch(BsonException jx){
				throw new BsonException("Not BSONArray Type.");
			}
		}
		throw new BsonException("Not BSONArray Type.");
	}
	
	@Override
	public String toString(){
		if(!isEmpty()){
			StringBuffer jsonStr = new StringBuffer();
			for(Iterator<Map.Entry<String, Object>> i = values.entrySet().iterator();i.hasNext();){
				// Each entry and its separating comma are inserted at the front, so the output
				// lists entries in reverse insertion order; e.g. a then b gives {"b":..,"a":..}.
				jsonStr.insert(0, entryToJson(i.next()));
				if(i.hasNext()){
					jsonStr.insert(0, ",");
				}
			}
			// Braces are added last around the joined entries; an empty map returns "{}" below.
			return jsonStr.append("}").insert(0, "{").toString();
		}
		return "{}";
	}
}

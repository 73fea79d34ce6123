/*
 * Turns brace-delimited JSON-like text into LinkedHashMaps whose reserved keys carry the results.
 * parse returns a status in "__MSG_", plus either one raw key/value pair or all parsed pairs.
 * parseValue returns a typed value in "__VALUE_" with a numeric code in "__TYPE_". splitElements
 * cuts text at top-level commas, and parseKeyValue separates each quoted key from its value.
 * parseValue recurses into arrays directly and into nested objects through parseObject, which
 * calls parse again.
 */
package com.garrozo.english.level.my.study.http;

import com.garrozo.english.level.my.study.util.StringUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class BsonParser{
	
	/**
	 * Wraps a nested object as a BsonObject in valueMap. Type 10 means several pairs and 8 means
	 * "{}" or one pair. Type 7 means parse rejected the text, which is then kept as a raw String.
	 */
	private LinkedHashMap<String, Object> parseObject(String str, LinkedHashMap<String, Object> valueMap){
		
		LinkedHashMap<String, Object> parseMap = parse(str);
		String parseMsg = (String) parseMap.get("__MSG_");
		if(parseMsg.equals("String is BSONArrayString.")){
			valueMap.put("__TYPE_", 10);
			BsonObject object = new BsonObject();
			parseMap.remove("__MSG_");
			for(Map.Entry<String, Object> entry:parseMap.entrySet()){
				object.put(entry.getKey(), entry.getValue());
			}
			valueMap.put("__VALUE_", object);
			valueMap.put("__TYPE_", 10);
		}else if(parseMsg.equals("String is empty BSON.")){
			valueMap.put("__TYPE_", 8);
			valueMap.put("__VALUE_", new BsonObject());
		}else{
			String key = (String) parseMap.get("__KEY_");
			if(parseMsg.equals("String is empty.") || parseMsg.equals("String is not BSONString.")){
				valueMap.put("__TYPE_", 7);
				valueMap.put("__VALUE_", str);
			}else{
				valueMap.put("__TYPE_", 8);
				BsonObject json = new BsonObject();
				String value = (String) parseMap.get("__VALUE_");
				LinkedHashMap<String, Object> results = parseValue(value);
				json.put(key, results.get("__VALUE_"));
				valueMap.put("__VALUE_", json);
			}
		}
		return valueMap;
	}
	
	/**
	 * Splits at commas outside quotes, braces and brackets, since depth counts all three; e.g.
	 * "a":1,"b":[1,2] gives "a":1 and "b":[1,2]. The final piece is always added, so the list is
	 * never empty.
	 */
	private List<String> splitElements(String jsonStr){
		List<String> elements = new ArrayList<String>();
		boolean noQuote = true;
		int depth = 0,split = 0;
		for(int i = 0;i < jsonStr.length();i++){
			String chr = jsonStr.substring(i, i + 1);
			if(chr.equals("\"")){
				depth = noQuote ? depth + 1 : depth - 1;
				noQuote = !noQuote;
			}else if(noQuote && (chr.equals("{") || chr.equals("["))){
				depth++;
			}else if(noQuote && (chr.equals("}") || chr.equals("]"))){
				depth--;
			}else if(chr.equals(",") && depth == 0){
				String key = jsonStr.substring(split,i);
				split = i + 1;
				elements.add(key.trim());
			}
		}
		elements.add(jsonStr.substring(split, jsonStr.length()));
		return elements;
	}
	
	/**
	 * Returns {key, rawValue} for text like "name" : 5, with the value left untrimmed. Returns
	 * null when the text does not start with a quote or no colon follows the key.
	 */
	private String[] parseKeyValue(String keyValue){
		String parseKV = keyValue.trim();
		if(parseKV.startsWith("\"")){		
			parseKV = parseKV.substring(1);
			int index = 0;
			for(;index < parseKV.length();index++){
				if(parseKV.substring(index, index + 1).equals("\"")){
					break;
				}
			}
			// no closing quote: treat the key as empty
			if(index >= parseKV.length()){
				index = 0;
			}
			String key = parseKV.substring(0,index);
			parseKV = parseKV.substring(index + 1).trim();
			if(!parseKV.startsWith(":")){
				return null;
			}
			String value = parseKV.substring(1);
			return new String[] {key,value};
		}
		return null;
	}
	
	/**
	 * The checks are ordered so that each early return carries the status set just before it:
	 * empty input first, then too short or missing outer braces, then "{}".
	 */
	public LinkedHashMap<String, Object> parse(String jsonStr){
		LinkedHashMap<String, Object> parseMap = new LinkedHashMap<String, Object>();
		parseMap.put("__MSG_", "String is empty.");
		if(StringUtils.isEmpty(jsonStr)){
			return parseMap;
		}
		parseMap.put("__MSG_", "String is not BSONString.");
		if(jsonStr.length() < 2){
			return parseMap;
		}
		jsonStr = jsonStr.trim();
		if(!jsonStr.startsWith("{") || !jsonStr.endsWith("}")){
			return parseMap; 
		}
		if(jsonStr.equals("{}")){
			parseMap.put("__MSG_", "String is empty BSON.");
			return parseMap;
		}
		jsonStr = jsonStr.substring(1, jsonStr.length() - 1);
		List<String> elements = splitElements(jsonStr);
		if(elements.size() != 1){
			for(int i = 0;i < elements.size();i++){
				String[] keyAndValue = parseKeyValue(elements.get(i));
				// One malformed pair abandons the whole object, returning the not-BSONString
				// status even though earlier pairs are already in the map.
				if(keyAndValue == null){
					return parseMap;
				}
				LinkedHashMap<String, Object> value = parseValue(keyAndValue[1]);
				parseMap.put(keyAndValue[0], value.get("__VALUE_"));
			}
			parseMap.put("__MSG_", "String is BSONArrayString.");
			return parseMap;
		}
		// A single pair keeps its value unparsed under "__VALUE_" so callers run parseValue
		// themselves; if the pair is malformed, the not-BSONString status stands.
		String[] keyAndValue = parseKeyValue(elements.get(0));
		if(keyAndValue != null){
			parseMap.put("__MSG_", "String is BSONString.");
			parseMap.put("__KEY_", keyAndValue[0]);
			parseMap.put("__VALUE_", keyAndValue[1]);
		}
		return parseMap;
	}
	
	public LinkedHashMap<String, Object> parseValue(String jsonValue){
		 int valueType = 0;
		 LinkedHashMap<String, Object> valueMap = new LinkedHashMap<String, Object>();
		 String value = jsonValue.trim();
		 // Parse array value
		 if(value.startsWith("[") && value.endsWith("]")){
			 valueType = 6;
			 value = value.substring(1, value.length() - 1);
			 List<String> arrayValue = value.trim().isEmpty() ? new ArrayList<String>() : splitElements(value);
			 Object[] array = new Object[arrayValue.size()];
			 for(int i = 0;i < arrayValue.size();i++){
				 LinkedHashMap<String, Object> result = parseValue(arrayValue.get(i));
				 array[i] = result.get("__VALUE_");
			 }
			 valueMap.put("__VALUE_", array);
		 }
		 // parse string value
		 else if(value.startsWith("\"") && value.endsWith("\"")){
			valueType = 5;
			valueMap.put("__VALUE_", value.substring(1,value.length() - 1));
		 }
		 // parse BSON value
		 else if(value.startsWith("{") && value.endsWith("}")){
			 valueMap = parseObject(value, valueMap);
			 valueType = (Integer) valueMap.get("__TYPE_");
			 valueMap.put("__VALUE_", valueMap.get("__VALUE_"));
		 }
		 // parse boolean value
		 else if(value.toLowerCase(Locale.getDefault()).equals("true") || value.toLowerCase(Locale.getDefault()).equals("false")){
			valueType = 4;
			valueMap.put("__VALUE_", Boolean.valueOf(value));
		 }
		 // parse number value
		 else{
			 // Text with a dot or exponent is read as Float, switching to Double when Float
			 // overflows: "1.5" gives Float type 2 and "1e40" gives Double type 3. Text that does
			 // not parse is kept as a String with type -1.
			 if(value.contains(".") || value.contains("e") || value.contains("E")){
				 try{
					 Float f = Float.valueOf(value);
					 if(f.isInfinite()){
						 valueType = 3;
						 valueMap.put("__VALUE_", Double.valueOf(value));
					 }else{
						 valueType = 2;
						 valueMap.put("__VALUE_", Float.valueOf(value));
					 }
				 }catch(Exception ex){
					valueType = -1;
					valueMap.put("__VALUE_", value);
				 }
			 }else{
				// Whole numbers try Integer first, leaving the type at 0, then Long: "3000000000"
				// exceeds Integer and becomes Long type 1.
				try{
					 Integer.valueOf(value);
					 valueMap.put("__VALUE_", Integer.valueOf(value));
				}catch(Exception ex){
					try{
						Long.valueOf(value);
						valueType = 1;
						valueMap.put("__VALUE_", Long.valueOf(value));
					}catch(Exception ie){
						valueType = -1;
						valueMap.put("__VALUE_", value);
					}
				}
			}
		 }
		 valueMap.put("__TYPE_", valueType);
		 return valueMap;
	}
}

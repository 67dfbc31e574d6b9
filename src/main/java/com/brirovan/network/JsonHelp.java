/*
 * Fetches and parses JSON from the game server into lists of string-keyed maps for the UI.
 * getlistString posts the app ID to a URL and turns a JSON array of ranking entries into maps
 * keyed "raking_name" and "raking_sroce", which are the keys RakingAdapter reads. getjiangping
 * parses an already-fetched JSON object into one map that keeps the server's key names. Both
 * methods print failures and return the list built so far instead of throwing.
 */
package com.brirovan.network;

import android.content.Context;
import android.net.ParseException;

import com.brirovan.wongame.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonHelp {

	 /**
	  * Returns an empty list for a null or empty URL, a null response, any status other than 200,
	  * or an empty array.
	  */
	 public static List<Map<String, Object>> getlistString(Context context,String url){
		  	List<Map<String, Object>> listmap=new ArrayList<Map<String, Object>>();
		  	if(url==null||"".equals(url))
		  		return listmap;
		  	
			Map<String,Object> params = new HashMap<String,Object>();  
			String appid=context.getResources().getString(R.string.app_id);
			// The app ID, read from string resources, is the only request parameter.
			params.put("app.appId",appid);
			 HttpResponse res= HttpHelp.post(params, url);
			  if(res!=null){
				if(res.getStatusLine().getStatusCode()==HttpStatus.SC_OK){	
					 String json_str;
					try {
						json_str = EntityUtils.toString(res.getEntity(),HTTP.UTF_8);
						try {
							JSONArray json_array=new JSONArray(json_str);
							if(json_array.length()>0){
								for(int i=0;i<json_array.length();i++){
									Map<String,Object> objmap=new HashMap<String, Object>();
									JSONObject jo = json_array.getJSONObject(i);				
									String name=jo.getString("alias");
									name=new String(name.getBytes(),"UTF-8");
									// getString also accepts a numeric value, so a score of 120 is
									// stored as the text "120".
									String sroce=jo.getString("score");
									objmap.put("raking_name", name);
									objmap.put("raking_sroce", sroce);
									listmap.add(objmap);
								}
								return  listmap;
							}
						} catch (JSONException e) {
							// Entries are appended one at a time, so a bad element partway through
							// keeps the earlier ones. For example, an array whose third object
							// lacks "score" returns two maps.
							e.printStackTrace();
						}
			
					} catch (ParseException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}   
				}
			}  
			  return listmap;
			
		  }
	 
	 
	  /**
	   * Parses json_str, the prize winner's JSON object. Returns a one-element list, or an empty
	   * list on null input or any missing key.
	   */
	  public static List<Map<String, Object>> getjiangping(Context context,String json_str){
		  List<Map<String, Object>> listmap=new ArrayList<Map<String, Object>>();
		  JSONObject jo;
			try {
				if(json_str!=null){
						Map<String,Object> objmap=new HashMap<String, Object>();
						jo = new JSONObject(json_str);				
						String name=jo.getString("alias");
						// The encoding exception is caught here so that the remaining keys are
						// still read, using the unconverted alias.
						try {
							name=new String(name.getBytes(),"UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						String email=jo.getString("email");
						String contact=jo.getString("contact");
						String state=jo.getString("state");
						objmap.put("alias", name);
						objmap.put("email", email);
						objmap.put("contact", contact);
						objmap.put("state", state);
						listmap.add(objmap);
						return  listmap;
						
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}   
		  return listmap;
		}
}

/*
 * Requests a URL over HTTP and reports whether any line of the response body reads zero, closing
 * the reader and connection in finally blocks.
 */
package com.fenvenix.app.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class httpSend {
	String urlString;
	
	
	public httpSend(String urlString){
		this.urlString = urlString;
	}

	public boolean send() throws Exception{
		URL url = new URL(urlString);
		boolean result = false;
		
		HttpURLConnection connDo = (HttpURLConnection) url.openConnection();
		try {
			BufferedReader read = new BufferedReader(new InputStreamReader(
					connDo.getInputStream()));
			try {
				String line;
				while((line = read.readLine()) != null){
					// Each line must parse as an integer, or NumberFormatException leaves send; a
					// body of "1" then "0" returns true.
					if(Integer.valueOf(line) == 0){
						result = true;
					}
				}
			} finally {
				read.close();
			}
		} finally {
			connDo.disconnect();
		}
		
		return result;
	}
}

/*
 * Stand-in for the afinal library, which no registry serves: the members this app calls, written from its callers.
 * AjaxParams holds the form fields of one FinalHttp.post.
 */
package net.tsz.afinal.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class AjaxParams {

	private final Map<String, String> fields = new LinkedHashMap<String, String>();

	public AjaxParams() {
	}

	/** A null value is dropped. */
	public void put(String key, String value) {
		if (value != null) {
			fields.put(key, value);
		}
	}

	/** The fields as an application/x-www-form-urlencoded body (UTF-8); empty when there are none. */
	public String formBody() {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, String> e : fields.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}
}

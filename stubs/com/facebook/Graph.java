/*
 * Part of the Facebook stand-in, not of the SDK: a small in-memory Graph server in place of the
 * one that cannot be reached. Each signed-in token is a user; "me" is that user. A POST to
 * "object/edge" stores its parameters as a new object with a new id; a GET of an object gives
 * what is stored (objects are found by id or by their "username"), and a GET of an edge gives
 * what was posted there as "data". The one FQL query the app makes, on page_fan, is answered from
 * the user's "likes" (entries with a "page_id").
 */
package com.facebook;

import android.os.Bundle;

import com.facebook.model.GraphUser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Graph {

	private static final Pattern PAGE_FAN = Pattern.compile(
			"SELECT page_id FROM page_fan WHERE uid=(\\w+) AND page_id=(\\w+)", Pattern.CASE_INSENSITIVE);

	private static final Map<String, String> userIds = new HashMap<String, String>();
	private static final Map<String, JSONObject> objects = new HashMap<String, JSONObject>();
	private static final Map<String, List<JSONObject>> edges = new HashMap<String, List<JSONObject>>();
	private static long lastId = 1000;

	/**
	 * Makes the token known as a new user.
	 */
	static synchronized void signIn(String accessToken) {
		try {
			JSONObject user = newObject();
			user.put("name", "User " + user.getString("id"));
			userIds.put(accessToken, user.getString("id"));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	static synchronized Response execute(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod) {
		String userId = session == null ? null : userIds.get(session.getAccessToken());
		if (userId == null) {
			return error("An active access token must be used");
		}
		String[] path = graphPath.replaceAll("^/+|/+$", "").split("/");
		try {
			if (path.length == 1 && path[0].equals("fql") && httpMethod == HttpMethod.GET) {
				return pageFan(parameters == null ? null : parameters.getString("q"));
			}
			String objectId = path[0].equals("me") ? userId : findObject(path[0]);
			if (objectId == null || path.length > 2) {
				return error("Unknown path: " + graphPath);
			}
			if (httpMethod == HttpMethod.GET) {
				if (path.length == 1) {
					return answer(new JSONObject(objects.get(objectId).toString()));
				}
				List<JSONObject> entries = edges.get(objectId + "/" + path[1]);
				// An edge comes back whole, with no paging object, unlike the Graph API, which
				// pages long edge lists.
				return answer(new JSONObject().put("data",
						new JSONArray(entries == null ? "[]" : entries.toString())));
			}
			if (path.length == 1) {
				return error("Unsupported post request: " + graphPath);
			}
			if (!session.getPermissions().contains("publish_actions")) {
				return error("The user hasn't authorized the application to perform this action");
			}
			JSONObject entry = newObject();
			if (parameters != null) {
				for (String key : parameters.keySet()) {
					Object value = parameters.get(key);
					if (value instanceof String || value instanceof Number || value instanceof Boolean) {
						entry.put(key, value.toString());
					}
				}
			}
			String edge = objectId + "/" + path[1];
			if (!edges.containsKey(edge)) {
				edges.put(edge, new ArrayList<JSONObject>());
			}
			edges.get(edge).add(entry);
			return answer(new JSONObject().put("id", entry.getString("id")));
		} catch (JSONException e) {
			return error(e.getMessage());
		}
	}

	private static JSONObject newObject() throws JSONException {
		String id = String.valueOf(++lastId);
		JSONObject object = new JSONObject().put("id", id);
		objects.put(id, object);
		return object;
	}

	private static String findObject(String idOrName) {
		if (objects.containsKey(idOrName)) {
			return idOrName;
		}
		for (JSONObject object : objects.values()) {
			if (idOrName.equals(object.optString("username"))) {
				return object.optString("id");
			}
		}
		return null;
	}

	private static Response pageFan(String query) throws JSONException {
		Matcher matcher = PAGE_FAN.matcher(query == null ? "" : query.trim());
		if (!matcher.matches()) {
			return error("Unsupported FQL query: " + query);
		}
		JSONArray rows = new JSONArray();
		List<JSONObject> likes = edges.get(matcher.group(1) + "/likes");
		if (likes != null) {
			for (JSONObject like : likes) {
				if (matcher.group(2).equals(like.optString("page_id"))) {
					rows.put(new JSONObject().put("page_id", matcher.group(2)));
				}
			}
		}
		return answer(new JSONObject().put("data", rows));
	}

	private static Response answer(JSONObject object) {
		return new Response(new JsonGraphObject(object), null);
	}

	private static Response error(String message) {
		return new Response(null, new FacebookRequestError(message));
	}

	private static final class JsonGraphObject implements GraphUser {

		private final JSONObject json;

		JsonGraphObject(JSONObject json) {
			this.json = json;
		}

		@Override
		public JSONObject getInnerJSONObject() {
			return json;
		}

		@Override
		public Object getProperty(String propertyName) {
			return json.opt(propertyName);
		}

		@Override
		public String getId() {
			return json.optString("id", null);
		}

		@Override
		public String getName() {
			return json.optString("name", null);
		}
	}
}

/*
 * Opens a WebSocket to the catalogue server and routes its JSON messages to abstract callbacks
 * that subclasses implement. The constructor blocks until the connection opens. On open it calls
 * onConnected, then sends one subscription message, and each later message is dispatched by its
 * collection and msg fields.
 */
package pt.zalvarix.iot_catalogue.connector;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import com.google.gson.Gson;

public abstract class Connector {

	public Connector(String url, String token, HashMap<String, String> serviceDescription, HashMap<String, HashMap<String, Integer>> connectionProps) throws URISyntaxException, InterruptedException {
		Gson gson = new Gson();
		// Replaces only the leading http, so an https URL becomes wss, then appends /websocket.
		new WebSocketClient(new URI(url.replaceFirst("^http", "ws") + "/websocket")) {
			@Override
			public void onOpen(ServerHandshake handshake) {
				onConnected();
				// Token, description and connection properties go as positional params of one
				// subscription to the service publication.
				send(gson.toJson(Map.of("msg", "sub", "name", "service", "params", Arrays.asList(token, serviceDescription, connectionProps))));
			}

			@Override
			public void onMessage(String message) {
				Map<?, ?> data = gson.fromJson(message, Map.class);
				Map<?, ?> fields = (Map<?, ?>) data.get("fields");
				// Services messages match whatever their msg value; removed or changed actions and
				// other collections fall through to onDataChange.
				if ("services".equals(data.get("collection"))) {
					onSubscribedToService((String) fields.get("name"), fields.get("props"));
				} else if ("actions".equals(data.get("collection")) && "added".equals(data.get("msg"))) {
					onActionAdded(new Action(fields.get("value")));
				} else {
					onDataChange((String) data.get("collection"), (String) data.get("msg"), (String) data.get("id"), fields);
				}
			}

			@Override
			public void onClose(int code, String reason, boolean remote) {
				onDisconnected();
			}

			@Override
			public void onError(Exception exception) {
				// Errors are only printed and reach no callback.
				exception.printStackTrace();
			}
		}.connectBlocking();
	}

	public abstract void onConnected();

	public abstract void onDisconnected();

	public abstract void onSubscribedToService(String name, Object props);

	public abstract void onActionAdded(Action action);

	public abstract void onDataChange(String collectionName, String action, String id, Object obj);

}

/*
 * Configures a connection in main by building a service description that declares a github
 * repository type and connection properties that select the "name" field, then instantiating an
 * anonymous Connector subclass with a local address and the API token. Each overridden callback
 * only prints what it receives to standard output.
 */
package pt.zalvarix.iot_catalogue.connector;

import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public class Main {

	public static void main(String[] args) throws MalformedURLException, NoSuchAlgorithmException, URISyntaxException, InterruptedException {
		String repToken = "YOUR_REPOSITORY_TOKEN";
		String aiRegioToken = "YOUR_API_TOKEN";

	    HashMap<String, String> serviceDescription = new HashMap<String, String>();
	    serviceDescription.put("repositoryType", "github");

	    HashMap<String, Integer> fields = new HashMap<String, Integer>();
	    fields.put("name", 1);

	    // The nesting gives {"fields": {"name": 1}}, and Connector receives it as its fourth
	    // argument.
	    HashMap<String, HashMap<String, Integer>> connectionProps = new HashMap<String, HashMap<String, Integer>>();
	    connectionProps.put("fields", fields);

		new Connector("http://127.0.0.1:3000", aiRegioToken, serviceDescription, connectionProps) {
			@Override
			public void onConnected() {
				System.out.println("Connected *********");
			}

			@Override
			public void onDisconnected() {
				System.out.println("Disconnected *********");
			}

			@Override
			public void onSubscribedToService(String name, Object props) {
				System.out.println("Name : " + name);

				// This is an unchecked cast, so props that is not a Map throws ClassCastException
				// here, and a missing "repositoryType" key prints "RepositoryType: null".
				Map<String, String> hashMap = (Map<String, String>) props;
				String repositoryType =  hashMap.get("repositoryType");
				System.out.println("RepositoryType: " + repositoryType);

			}

			@Override
			public void onActionAdded(Action action) {
				System.out.println(action.getValue());
			}

			@Override
			public void onDataChange(String collectionName, String action, String id, Object obj) {
				System.out.println(collectionName);
				System.out.println(action);
				System.out.println(id);
				System.out.println(obj);
			}
			
		};
	}

}

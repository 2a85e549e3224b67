/*
 * Holds the value of an added action, passed to onActionAdded.
 */
package pt.zalvarix.iot_catalogue.connector;

public class Action {

	private Object value;

	public Action(Object value) {
		this.value = value;
	}

	public Object getValue() {
		return value;
	}

}

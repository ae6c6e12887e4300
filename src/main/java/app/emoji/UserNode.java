/*
 * Serializable holder of a user id and name whose toString prints both, for example "UserNode
 * [name=a, id=7]".
 */
package app.emoji;

import java.io.Serializable;

public final class UserNode 
implements Serializable {

	String userId;
	String userName;

	@Override
	public final String toString() {
		return "UserNode [name=" + userName + ", id=" + userId + "]";
	}
}

/*
 * Serializable holder for a user node, a score string and an app node.
 */
package app.emoji;

import java.io.Serializable;

public final class ScoreNode implements Serializable {
   UserNode userNode;
   String score;
   StringPair appNode;

   public final String toString() {
      return "ScoreNode [userNode=" + this.userNode + ", score=" + this.score + ", appNode=" + this.appNode + "]";
   }
}

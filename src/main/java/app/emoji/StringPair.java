/*
 * Serializable holder for one key string and its value string.
 */
package app.emoji;

import java.io.Serializable;

public final class StringPair implements Serializable
{
    String key;
    String value;
}

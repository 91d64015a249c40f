/*
 * Serializable type with no fields or methods.
 */
package network.bean;

import java.io.Serializable;

public class EmptyDataBean implements Serializable {
}

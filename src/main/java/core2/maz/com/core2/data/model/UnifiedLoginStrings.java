/*
 * An empty class with no fields or methods, so its instances carry no data.
 */
package core2.maz.com.core2.data.model;

public class UnifiedLoginStrings {
}

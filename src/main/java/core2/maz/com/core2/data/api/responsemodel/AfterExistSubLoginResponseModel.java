/*
 * Declares no fields or methods, so an instance carries no data.
 */
package core2.maz.com.core2.data.api.responsemodel;

public class AfterExistSubLoginResponseModel {
}

package core2.maz.com.core2.data.model;

/**
 * Common type of the user-sync list responses; the fields live in each subclass.
 */
public class ResponseModel {
}

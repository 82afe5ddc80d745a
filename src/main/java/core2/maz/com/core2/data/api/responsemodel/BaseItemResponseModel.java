package core2.maz.com.core2.data.api.responsemodel;

/**
 * Common type of the section, saved and search item models; the fields live in each subclass.
 */
public class BaseItemResponseModel {
}

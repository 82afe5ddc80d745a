package core2.maz.com.core2.data.api.responsemodel;

/**
 * Common type of the configuration and module feed models; the fields live in each subclass.
 */
public class MasterResponse {
}

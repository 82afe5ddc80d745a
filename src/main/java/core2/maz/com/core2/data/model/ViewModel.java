package core2.maz.com.core2.data.model;

/**
 * The metering block of {@link CtaModel} (JSON key "metering"); the app reads none of its values.
 */
public class ViewModel {
}

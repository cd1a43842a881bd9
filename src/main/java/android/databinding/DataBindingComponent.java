package android.databinding;

/**
 * What the data-binding compiler would generate: the component that binding adapters are
 * looked up on. No adapter here needs an instance.
 */
public interface DataBindingComponent {
}

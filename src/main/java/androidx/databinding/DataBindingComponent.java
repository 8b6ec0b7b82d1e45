package androidx.databinding;

/**
 * The component interface the data binding runtime refers to. No binding adapter in this app is
 * an instance method, so it declares no getters.
 */
public interface DataBindingComponent {
}

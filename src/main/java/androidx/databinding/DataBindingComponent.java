package androidx.databinding;

/**
 * The data-binding compiler generates this interface into the app (the runtime library does not
 * ship it). The app's bindings use no instance binding adapters, so it has no methods.
 */
public interface DataBindingComponent {
}

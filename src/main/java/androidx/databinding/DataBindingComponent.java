package androidx.databinding;

/**
 * The app's binding component type (the data-binding compiler would generate it); the app has no
 * binding adapters, so it declares nothing.
 */
public interface DataBindingComponent {
}

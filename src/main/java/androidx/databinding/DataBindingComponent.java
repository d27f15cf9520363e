package androidx.databinding;

/** What the data-binding compiler would generate: empty, as the app has no instance binding adapters. */
public interface DataBindingComponent {
}

package app.core;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

/** A ViewModelProvider over a store and a factory (the pay-out screens' name for it). */
public class ViewModelFactory extends ViewModelProvider {
    public ViewModelFactory(ViewModelStore store, Factory factory) {
        super(store, factory);
    }
}

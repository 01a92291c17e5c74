/*
 * ViewModel that adds no fields or methods to the base class.
 */
package app.core;

import androidx.lifecycle.ViewModel;

public  final class EmptyViewModel extends ViewModel {
}

/*
 * Holds the home screen's text as LiveData, set to a fixed greeting when constructed.
 */
package app.home.ui;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class HomeViewModel extends ViewModel {
    public final MutableLiveData<String> text = new MutableLiveData<>();

    public HomeViewModel() {
        text.setValue("This is home Fragment");
    }
}

/*
 * ViewModel that shares one String with observers through LiveData. setText uses setValue, so it
 * must be called on the main thread.
 */
package com.dalveria.videodownloader.Modals;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class Shared_Model extends ViewModel {

    public final MutableLiveData<String> text = new MutableLiveData<>();

    public LiveData<String> getText() {
        return text;
    }

    public void setText(String input) {
        text.setValue(input);
    }
}

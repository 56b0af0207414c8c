package app.home.ui;

import c.o.p;
import c.o.v;

public final class HomeViewModel extends v {
    public final p<String> text = new p<>();

    public HomeViewModel() {
        // The initial text is set when the model is constructed, so observers see it at once.
        text.a("This is home Fragment");
    }
}

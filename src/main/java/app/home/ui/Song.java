/*
 * A song as three required strings (name, photo url and music url) that can be passed through a
 * Parcel. writeToParcel writes the fields in a fixed order and SongCreator reads them back in that
 * same order into the constructor. The constructor throws on any null argument.
 */
package app.home.ui;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class Song implements Parcelable {
    public final String name;
    public final String photoUrl;
    public final String musicUrl;

    public static final class SongCreator implements Parcelable.Creator<Song> {

        @Override
        public final Song createFromParcel(Parcel parcel) {
            if (parcel == null) {
                Intrinsics.checkNotNullParameter(parcel, "in");
                throw null;
            }
            // The read order must match writeToParcel exactly; a null string read here makes the
            // constructor throw.
            return new Song(parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override
        public final Song[] newArray(int size) {
            return new Song[size];
        }
    }

    public final static Parcelable.Creator<Song> CREATOR = new SongCreator();
    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are 0.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        if (parcel == null) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            throw null;
        }
        // Writes name, photoUrl and musicUrl in this order, which createFromParcel relies on.
        parcel.writeString(this.name);
        parcel.writeString(this.photoUrl);
        parcel.writeString(this.musicUrl);
    }

    /**
     * Arguments are checked in order: name, then photoUrl, then musicUrl. The first null one is
     * the one reported.
     */
    public Song(String name, String photoUrl, String musicUrl) {
        if (name == null) {
            Intrinsics.checkNotNullParameter(name, "name");
            throw null;
        } else if (photoUrl == null) {
            Intrinsics.checkNotNullParameter(photoUrl, "photoUrl");
            throw null;
        } else if (musicUrl != null) {
            this.name = name;
            this.photoUrl = photoUrl;
            this.musicUrl = musicUrl;
        } else {
            Intrinsics.checkNotNullParameter(musicUrl, "musicUrl");
            throw null;
        }
    }


}

/*
 * Carries a sticker's identifier, emoji list and last-modified time across Parcels. writeToParcel
 * and the Parcel constructor must read and write these three values in the same order.
 */
package com.syrelio.AllINOneSticker.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Sticker implements Parcelable {
    public String identifier;
    public List<String> emojis;
    public long lastModified;

    /**
     * lastModified is not taken here and stays 0 until assigned.
     */
    public Sticker(String identifier, List<String> emojis) {
        this.identifier = identifier;
        this.emojis = emojis;
    }

    public static final Creator<Sticker> CREATOR = new Creator<Sticker>() {
        @Override
        public Sticker createFromParcel(Parcel in) {
            return new Sticker(in);
        }

        @Override
        public Sticker[] newArray(int size) {
            return new Sticker[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(identifier);
        dest.writeStringList(emojis);
        dest.writeLong(lastModified);
    }

    protected Sticker(Parcel in) {
        identifier = in.readString();
        // Pairs with writeStringList above, and a null list written there reads back as null.
        emojis = in.createStringArrayList();
        lastModified = in.readLong();
    }
}

/*
 * Holds one pack's metadata and its sticker list. The identifier is both the folder name and the
 * Hawk key, so loadStickers finds only stickers stored under the identifier the pack has when it
 * is called. The list starts empty and is replaced, never merged, by setStickers or loadStickers.
 */
package com.syrelio.AllINOneSticker.model;

import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

/**
 * One sticker pack. imageFile is the tray image: a bare file name for a bundled pack (kept under
 * stickers_asset/<folder name>/) and a whole path for a pack built from database rows.
 */
public class StickerPack {
    /**
     * Public and written directly by other classes as well as by setIdentifier; changing it after
     * stickers were stored makes loadStickers look under the new key.
     */
    public String identifier;
    public String name;
    public String imageFile;
    private String publisher;
    private String publisherEmail;
    private String publisherWebsite;
    private String privacyPolicyWebsite;
    private String licenseAgreementWebsite;
    private String catImage;
    /**
     * Starts as an empty list, so loadStickers has a non-null default and getStickers returns an
     * empty list for a pack never loaded or set.
     */
    private List<Sticker> stickers = new ArrayList<>();

    public StickerPack() {
    }

    public StickerPack(String identifier, String name, String publisher, String trayImageFile, String publisherEmail, String publisherWebsite, String privacyPolicyWebsite, String licenseAgreementWebsite, String catImage) {
        this.identifier = identifier;
        this.name = name;
        this.publisher = publisher;
        this.imageFile = trayImageFile;
        this.publisherEmail = publisherEmail;
        this.publisherWebsite = publisherWebsite;
        this.privacyPolicyWebsite = privacyPolicyWebsite;
        this.licenseAgreementWebsite = licenseAgreementWebsite;
        this.catImage = catImage;
    }

    /**
     * The folder under stickers_asset that the splash copies the pack into: its identifier.
     */
    public String getFolderName() {
        return identifier;
    }

    /**
     * Reads the stickers StickerPackLoader keeps in Hawk under the identifier; the current list
     * stays when none is kept there.
     */
    public void loadStickers() {
        // Hawk.get returns the second argument when the key is absent, so a pack with nothing
        // stored keeps whatever list it had, empty or set earlier.
        stickers = Hawk.get(identifier, stickers);
    }

    public List<Sticker> getStickers() {
        // Returns the list itself, not a copy, so adding to it changes the pack.
        return stickers;
    }

    public void setStickers(List<Sticker> stickers) {
        // Stores the reference it is given, without copying.
        this.stickers = stickers;
    }

    public String getPublisher() {
        return publisher;
    }

    public String getPublisherEmail() {
        return publisherEmail;
    }

    public String getPublisherWebsite() {
        return publisherWebsite;
    }

    public String getPrivacyPolicyWebsite() {
        return privacyPolicyWebsite;
    }

    public String getLicenseAgreementWebsite() {
        return licenseAgreementWebsite;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public void setTrayImageFile(String trayImageFile) {
        this.imageFile = trayImageFile;
    }

    public void setPublisherEmail(String publisherEmail) {
        this.publisherEmail = publisherEmail;
    }

    public void setPublisherWebsite(String publisherWebsite) {
        this.publisherWebsite = publisherWebsite;
    }

    public void setPrivacyPolicyWebsite(String privacyPolicyWebsite) {
        this.privacyPolicyWebsite = privacyPolicyWebsite;
    }

    public void setLicenseAgreementWebsite(String licenseAgreementWebsite) {
        this.licenseAgreementWebsite = licenseAgreementWebsite;
    }

    public void setCatImage(String catImage) {
        this.catImage = catImage;
    }
}

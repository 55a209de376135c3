/*
 * Holds one row of the Category table as a DBFlow model: a numeric key plus text and integer
 * columns describing a sticker category. CategoryTable reads and writes the package-private fields
 * directly. It fills them from a cursor when loading and binds them into insert and update
 * statements when saving. The getters and setters here serve other callers. No accessor exists in
 * this class for id, type, stickerType, filename or catName.
 */
package com.syrelio.AllINOneSticker.database;

public class Category extends com.raizlabs.android.dbflow.structure.BaseModel {
    /**
     * Stays 0 on a new instance, and CategoryTable.exists() returns false while it is 0 or below.
     */
    int id;
    String identifier;
    String filename;
    String filePath;
    int type;
    int stickerType;
    String licenseAgreementWebsite;
    String privacyPolicyWebsite;
    String publisher;
    String name;
    /**
     * Stored in the cat_name column, separately from name.
     */
    String catName;
    String publisherEmail;
    String publisherWebsite;

    /**
     * Used by CategoryTable.newInstance(). Every field starts at 0 or null.
     */
    public Category() {
    }

    public String getFilePath() {
        return filePath;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getLicenseAgreementWebsite() {
        return licenseAgreementWebsite;
    }

    public String getName() {
        return name;
    }

    public String getPrivacyPolicyWebsite() {
        return privacyPolicyWebsite;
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

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setLicenseAgreementWebsite(String licenseAgreementWebsite) {
        this.licenseAgreementWebsite = licenseAgreementWebsite;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrivacyPolicyWebsite(String privacyPolicyWebsite) {
        this.privacyPolicyWebsite = privacyPolicyWebsite;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public void setPublisherEmail(String publisherEmail) {
        this.publisherEmail = publisherEmail;
    }

    public void setPublisherWebsite(String publisherWebsite) {
        this.publisherWebsite = publisherWebsite;
    }

    public void setStickerType(int stickerType) {
        this.stickerType = stickerType;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Leaves filePath and the publisher and website fields null and id at 0.
     * CategoryTable.exists() therefore reports false for a new instance until a key is assigned.
     */
    public Category(String identifier, String catName, String filename, String name, int type, int stickerType) {
        this.filename = filename;
        this.identifier = identifier;
        this.catName = catName;
        this.name = name;
        this.type = type;
        this.stickerType = stickerType;
    }
}

package com.syrelio.AllINOneSticker.database;

import g.e.a.a.e.d.l_2;
import g.e.a.a.e.d.n;
import g.e.a.a.f.f_2;
import g.e.a.a.f.j.g_2;
import g.e.a.a.f.j.i_2;
import g.e.a.a.f.j.j_2;

/**
 * Every SQL string, property and binding below names the same thirteen columns. Adding or renaming
 * a column means editing all of them together.
 */
public final class CategoryTable extends f_2<Category> {
    public static final g.e.a.a.e.d.r.b<Integer> idProperty = new g.e.a.a.e.d.r.b(Category.class, "id");
    public static final g.e.a.a.e.d.r.b<String> identifierProperty = new g.e.a.a.e.d.r.b(Category.class, "identifier");
    public static final g.e.a.a.e.d.r.b<String> filenameProperty = new g.e.a.a.e.d.r.b(Category.class, "filename");
    public static final g.e.a.a.e.d.r.b<String> filePathProperty = new g.e.a.a.e.d.r.b(Category.class, "filePath");
    public static final g.e.a.a.e.d.r.b<Integer> typeProperty = new g.e.a.a.e.d.r.b(Category.class, "type");
    /**
     * Column names are snake_case except filePath, so they cannot be derived from the field names.
     * These strings must match y().
     */
    public static final g.e.a.a.e.d.r.b<Integer> stickerTypeProperty = new g.e.a.a.e.d.r.b(Category.class, "sticker_type");
    public static final g.e.a.a.e.d.r.b<String> licenseAgreementWebsiteProperty = new g.e.a.a.e.d.r.b(Category.class, "license_agreement_website");
    public static final g.e.a.a.e.d.r.b<String> privacyPolicyWebsiteProperty = new g.e.a.a.e.d.r.b(Category.class, "privacy_policy_website");
    public static final g.e.a.a.e.d.r.b<String> publisherProperty = new g.e.a.a.e.d.r.b(Category.class, "publisher");
    public static final g.e.a.a.e.d.r.b<String> nameProperty = new g.e.a.a.e.d.r.b(Category.class, "name");
    public static final g.e.a.a.e.d.r.b<String> catNameProperty = new g.e.a.a.e.d.r.b(Category.class, "cat_name");
    public static final g.e.a.a.e.d.r.b<String> publisherEmailProperty = new g.e.a.a.e.d.r.b(Category.class, "publisher_email");
    public static final g.e.a.a.e.d.r.b<String> publisherWebsiteProperty = new g.e.a.a.e.d.r.b(Category.class, "publisher_website");
    public static final g.e.a.a.e.d.r.a[] allColumnProperties;

    static {
        // Thirteen entries, in the same order as the columns in y().
        allColumnProperties = new g.e.a.a.e.d.r.a[]{idProperty, identifierProperty, filenameProperty, filePathProperty, typeProperty, stickerTypeProperty, licenseAgreementWebsiteProperty, privacyPolicyWebsiteProperty, publisherProperty, nameProperty, catNameProperty, publisherEmailProperty, publisherWebsiteProperty};
    }

    public CategoryTable(com.raizlabs.android.dbflow.config.c databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final String B() {
        // Omits id, so the AUTOINCREMENT key in y() is assigned by the database. Its twelve
        // placeholders line up with c() when start is 0.
        return "INSERT INTO `Category`(`identifier`,`filename`,`filePath`,`type`,`sticker_type`,`license_agreement_website`,`privacy_policy_website`,`publisher`,`name`,`cat_name`,`publisher_email`,`publisher_website`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void b(g_2 statement, Category model) {
        statement.d(1, model.id);
        statement.f(2, model.identifier);
        statement.f(3, model.filename);
        statement.f(4, model.filePath);
        statement.d(5, model.type);
        statement.d(6, model.stickerType);
        statement.f(7, model.licenseAgreementWebsite);
        statement.f(8, model.privacyPolicyWebsite);
        statement.f(9, model.publisher);
        statement.f(10, model.name);
        statement.f(11, model.catName);
        statement.f(12, model.publisherEmail);
        statement.f(13, model.publisherWebsite);
        statement.d(14, model.id);
    }

    @Override
    public final void c(g_2 statement, Category model, int start) {
        statement.f(start + 1, model.identifier);
        statement.f(start + 2, model.filename);
        statement.f(start + 3, model.filePath);
        statement.d(start + 4, model.type);
        statement.d(start + 5, model.stickerType);
        statement.f(start + 6, model.licenseAgreementWebsite);
        statement.f(start + 7, model.privacyPolicyWebsite);
        statement.f(start + 8, model.publisher);
        statement.f(start + 9, model.name);
        statement.f(start + 10, model.catName);
        statement.f(start + 11, model.publisherEmail);
        statement.f(start + 12, model.publisherWebsite);
    }

    @Override
    public final void s(g_2 statement, Category model) {
        statement.d(1, model.id);
        c(statement, model, 1);
    }

    @Override
    public final boolean f(Category model, i_2 wrapper) {
        // A model whose id is still 0, or negative, returns false before the query is built.
        return model.id > 0 && n.c().b(Category.class).r(k(model)).g(wrapper);
    }

    @Override
    public final Number v(Category model) {
        return model.id;
    }

    @Override
    public final l_2 k(Category model) {
        // The clause uses id alone, so no other field decides which row matches.
        l_2 clause = l_2.u();
        clause.s(idProperty.b(model.id));
        return clause;
    }

    @Override
    public final void n(j_2 cursor, Category model) {
        model.id = cursor.I("id");
        model.identifier = cursor.K("identifier");
        model.filename = cursor.K("filename");
        model.filePath = cursor.K("filePath");
        model.type = cursor.I("type");
        model.stickerType = cursor.I("sticker_type");
        model.licenseAgreementWebsite = cursor.K("license_agreement_website");
        model.privacyPolicyWebsite = cursor.K("privacy_policy_website");
        model.publisher = cursor.K("publisher");
        model.name = cursor.K("name");
        model.catName = cursor.K("cat_name");
        model.publisherEmail = cursor.K("publisher_email");
        model.publisherWebsite = cursor.K("publisher_website");
    }

    @Override
    public final Category q() {
        return new Category();
    }

    @Override
    public final void K(Category model, Number id) {
        model.id = id.intValue();
    }

    @Override
    public final Class<Category> h() {
        return Category.class;
    }

    @Override
    public final g.e.a.a.e.g.b<Category> t() {
        return new g.e.a.a.e.g.a<>();
    }

    @Override
    public final String a() {
        return "`Category`";
    }


    @Override
    public final String x() {
        return "INSERT INTO `Category`(`id`,`identifier`,`filename`,`filePath`,`type`,`sticker_type`,`license_agreement_website`,`privacy_policy_website`,`publisher`,`name`,`cat_name`,`publisher_email`,`publisher_website`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String F() {
        return "UPDATE `Category` SET `id`=?,`identifier`=?,`filename`=?,`filePath`=?,`type`=?,`sticker_type`=?,`license_agreement_website`=?,`privacy_policy_website`=?,`publisher`=?,`name`=?,`cat_name`=?,`publisher_email`=?,`publisher_website`=? WHERE `id`=?";
    }

    @Override
    public final String y() {
        return "CREATE TABLE IF NOT EXISTS `Category`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `identifier` TEXT, `filename` TEXT, `filePath` TEXT, `type` INTEGER, `sticker_type` INTEGER, `license_agreement_website` TEXT, `privacy_policy_website` TEXT, `publisher` TEXT, `name` TEXT, `cat_name` TEXT, `publisher_email` TEXT, `publisher_website` TEXT)";
    }
}

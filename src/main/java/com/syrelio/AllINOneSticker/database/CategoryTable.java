/*
 * Maps Category objects to the SQLite table Category for DBFlow. It supplies the create, insert
 * and update SQL and binds model fields to placeholders by position. It reads rows back by column
 * name and identifies a row by id alone. When inserting, getInsertStatementQuery leaves id out,
 * bindToInsertStatement fills the other twelve values, and updateAutoIncrement writes the key the
 * database chose back into the model. Column order is shared by the SQL strings, the binders and
 * allColumnProperties, so adding or moving a column means changing all of them together.
 */
package com.syrelio.AllINOneSticker.database;

import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;

public final class CategoryTable extends ModelAdapter<Category> {
    /**
     * Each Property pairs the Category model with one column name. idProperty is the one used to
     * build the primary-key condition.
     */
    public static final Property<Integer> idProperty = new Property<>(Category.class, "id");
    public static final Property<String> identifierProperty = new Property<>(Category.class, "identifier");
    public static final Property<String> filenameProperty = new Property<>(Category.class, "filename");
    public static final Property<String> filePathProperty = new Property<>(Category.class, "filePath");
    public static final Property<Integer> typeProperty = new Property<>(Category.class, "type");
    /**
     * Column names are snake_case except filePath, so they cannot be derived from the field names.
     * These strings must match getCreationQuery().
     */
    public static final Property<Integer> stickerTypeProperty = new Property<>(Category.class, "sticker_type");
    public static final Property<String> licenseAgreementWebsiteProperty = new Property<>(Category.class, "license_agreement_website");
    public static final Property<String> privacyPolicyWebsiteProperty = new Property<>(Category.class, "privacy_policy_website");
    public static final Property<String> publisherProperty = new Property<>(Category.class, "publisher");
    public static final Property<String> nameProperty = new Property<>(Category.class, "name");
    public static final Property<String> catNameProperty = new Property<>(Category.class, "cat_name");
    public static final Property<String> publisherEmailProperty = new Property<>(Category.class, "publisher_email");
    public static final Property<String> publisherWebsiteProperty = new Property<>(Category.class, "publisher_website");
    /**
     * Filled by the static block below rather than inline.
     */
    public static final IProperty[] allColumnProperties;

    static {
        // Thirteen entries, in the same order as the columns in getCreationQuery().
        allColumnProperties = new IProperty[]{idProperty, identifierProperty, filenameProperty, filePathProperty, typeProperty, stickerTypeProperty, licenseAgreementWebsiteProperty, privacyPolicyWebsiteProperty, publisherProperty, nameProperty, catNameProperty, publisherEmailProperty, publisherWebsiteProperty};
    }

    public CategoryTable(com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final String getInsertStatementQuery() {
        // Omits id, so the AUTOINCREMENT key in getCreationQuery() is assigned by the database. Its twelve
        // placeholders line up with bindToInsertStatement(..) when start is 0.
        return "INSERT INTO `Category`(`identifier`,`filename`,`filePath`,`type`,`sticker_type`,`license_agreement_website`,`privacy_policy_website`,`publisher`,`name`,`cat_name`,`publisher_email`,`publisher_website`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Binds fourteen values for getUpdateStatementQuery. Positions 1 to 13 fill the SET list in
     * column order, and position 14 fills WHERE id. Because id is bound both as a SET value and as
     * the key, an update never moves the row. For example, a model with id 7 becomes SET id=7 …
     * WHERE id=7.
     */
    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, Category model) {
        statement.bindLong(1, model.id);
        statement.bindStringOrNull(2, model.identifier);
        statement.bindStringOrNull(3, model.filename);
        statement.bindStringOrNull(4, model.filePath);
        statement.bindLong(5, model.type);
        statement.bindLong(6, model.stickerType);
        statement.bindStringOrNull(7, model.licenseAgreementWebsite);
        statement.bindStringOrNull(8, model.privacyPolicyWebsite);
        statement.bindStringOrNull(9, model.publisher);
        statement.bindStringOrNull(10, model.name);
        statement.bindStringOrNull(11, model.catName);
        statement.bindStringOrNull(12, model.publisherEmail);
        statement.bindStringOrNull(13, model.publisherWebsite);
        statement.bindLong(14, model.id);
    }

    /**
     * start shifts every position so the same code serves two statements. With start 0 the values
     * land on positions 1 to 12 of the insert query. With start 1 they land on positions 2 to 13,
     * after the id bound by bindToStatement.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, Category model, int start) {
        statement.bindStringOrNull(start + 1, model.identifier);
        statement.bindStringOrNull(start + 2, model.filename);
        statement.bindStringOrNull(start + 3, model.filePath);
        statement.bindLong(start + 4, model.type);
        statement.bindLong(start + 5, model.stickerType);
        statement.bindStringOrNull(start + 6, model.licenseAgreementWebsite);
        statement.bindStringOrNull(start + 7, model.privacyPolicyWebsite);
        statement.bindStringOrNull(start + 8, model.publisher);
        statement.bindStringOrNull(start + 9, model.name);
        statement.bindStringOrNull(start + 10, model.catName);
        statement.bindStringOrNull(start + 11, model.publisherEmail);
        statement.bindStringOrNull(start + 12, model.publisherWebsite);
    }

    /**
     * Fills all thirteen placeholders of getCompiledStatementQuery: id at 1, then the other
     * columns at 2 to 13.
     */
    @Override
    public final void bindToStatement(DatabaseStatement statement, Category model) {
        statement.bindLong(1, model.id);
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final boolean exists(Category model, DatabaseWrapper wrapper) {
        // The && short-circuits, so a model whose id is 0 or below is treated as absent without
        // running a COUNT query.
        return model.id > 0 && SQLite.selectCountOf().from(Category.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final Number getAutoIncrementingId(Category model) {
        // Returns the int field boxed as a Number, so an unsaved model reports 0.
        return model.id;
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(Category model) {
        // The clause holds a single condition, id equal to the model's id. Exists checks, updates
        // and deletes built on it match at most one row.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(idProperty.eq(model.id));
        return clause;
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, Category model) {
        // Looks each column up by name, so cursor column order does not matter. A column that is
        // missing or holds NULL yields 0 for the int fields and null for the strings.
        model.id = cursor.getIntOrDefault("id");
        model.identifier = cursor.getStringOrDefault("identifier");
        model.filename = cursor.getStringOrDefault("filename");
        model.filePath = cursor.getStringOrDefault("filePath");
        model.type = cursor.getIntOrDefault("type");
        model.stickerType = cursor.getIntOrDefault("sticker_type");
        model.licenseAgreementWebsite = cursor.getStringOrDefault("license_agreement_website");
        model.privacyPolicyWebsite = cursor.getStringOrDefault("privacy_policy_website");
        model.publisher = cursor.getStringOrDefault("publisher");
        model.name = cursor.getStringOrDefault("name");
        model.catName = cursor.getStringOrDefault("cat_name");
        model.publisherEmail = cursor.getStringOrDefault("publisher_email");
        model.publisherWebsite = cursor.getStringOrDefault("publisher_website");
    }

    @Override
    public final Category newInstance() {
        return new Category();
    }

    @Override
    public final void updateAutoIncrement(Category model, Number id) {
        // Called with the key the database generated. Converting it with intValue() matches the
        // int type of the field.
        model.id = id.intValue();
    }

    @Override
    public final Class<Category> getModelClass() {
        return Category.class;
    }

    @Override
    public final ModelSaver<Category> createSingleModelSaver() {
        // The saver pairs with getInsertStatementQuery, which omits id so the database assigns it.
        return new AutoIncrementModelSaver<>();
    }

    @Override
    public final String getTableName() {
        // The backticks quote the name in SQL, matching the quoting inside every query string.
        return "`Category`";
    }


    @Override
    public final String getCompiledStatementQuery() {
        // Unlike the insert query, this one names id explicitly. It has thirteen placeholders,
        // which bindToStatement fills.
        return "INSERT INTO `Category`(`id`,`identifier`,`filename`,`filePath`,`type`,`sticker_type`,`license_agreement_website`,`privacy_policy_website`,`publisher`,`name`,`cat_name`,`publisher_email`,`publisher_website`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Sets id to the value bound at position 1. Because bindToUpdateStatement binds the same
        // id at 14, the key stays unchanged.
        return "UPDATE `Category` SET `id`=?,`identifier`=?,`filename`=?,`filePath`=?,`type`=?,`sticker_type`=?,`license_agreement_website`=?,`privacy_policy_website`=?,`publisher`=?,`name`=?,`cat_name`=?,`publisher_email`=?,`publisher_website`=? WHERE `id`=?";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS lets this run against a database that already has the table without error.
        // With AUTOINCREMENT, SQLite does not reuse the ids of deleted rows.
        return "CREATE TABLE IF NOT EXISTS `Category`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `identifier` TEXT, `filename` TEXT, `filePath` TEXT, `type` INTEGER, `sticker_type` INTEGER, `license_agreement_website` TEXT, `privacy_policy_website` TEXT, `publisher` TEXT, `name` TEXT, `cat_name` TEXT, `publisher_email` TEXT, `publisher_website` TEXT)";
    }
}

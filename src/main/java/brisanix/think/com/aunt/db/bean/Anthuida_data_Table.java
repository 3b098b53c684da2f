/*
 * A DBFlow model adapter that maps Anthuida_data objects to the `Anthuida_data` SQLite table and
 * back. The static Property fields name each column for queries. The bind methods fill
 * ContentValues or prepared statements in the same column order as the SQL strings returned below,
 * and loadFromCursor reads rows back into a model. The check_select column goes through a
 * BooleanConverter that the constructor obtains from the DatabaseHolder. Saving uses an
 * auto-increment saver, which writes the new row id back into the model.
 */
package brisanix.think.com.aunt.db.bean;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.BooleanConverter;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * This is generated code. Please do not modify
 */
public final class Anthuida_data_Table extends ModelAdapter<Anthuida_data> {
  /**
   * Primary Key id
   */
  public static final Property<Long> id = new Property<>(Anthuida_data.class, "id");

  /**
   * Column user_id
   */
  public static final Property<String> user_id = new Property<>(Anthuida_data.class, "user_id");

  /**
   * Column tiwen_String
   */
  public static final Property<String> tiwen_String = new Property<>(Anthuida_data.class, "tiwen_String");

  /**
   * Column img
   */
  public static final Property<String> img = new Property<>(Anthuida_data.class, "img");

  /**
   * Column item_id
   */
  public static final Property<String> item_id = new Property<>(Anthuida_data.class, "item_id");

  /**
   * TypeConvertedProperty for {@link Anthuida_data#check_select}
   */
  public static final TypeConvertedProperty<Integer, Boolean> check_select = new TypeConvertedProperty<>(Anthuida_data.class, "check_select", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        // Looks the converter up on the registered adapter instance, because this static property
        // is built before any adapter instance exists.
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((Anthuida_data_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterBooleanConverter;
        }
      });

  /**
   * Set once in the constructor from the DatabaseHolder; every read and write of check_select uses
   * it.
   */
  private final BooleanConverter global_typeConverterBooleanConverter;

  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, user_id, tiwen_String, img, item_id, check_select};

  @Override
  public final Class<Anthuida_data> getModelClass() {
    return Anthuida_data.class;
  }

  public Anthuida_data_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    global_typeConverterBooleanConverter = (BooleanConverter) holder.getTypeConverterForClass(Boolean.class);
  }

  @Override
  public final Property getProperty(String name) {
    // quoteIfNeeded wraps a bare name in backticks, so both "id" and "`id`" match the cases below;
    // any other name throws.
    String array = QueryBuilder.quoteIfNeeded(name);
    switch (array) {
      case "`id`":
        return id;
      case "`user_id`":
        return user_id;
      case "`tiwen_String`":
        return tiwen_String;
      case "`img`":
        return img;
      case "`item_id`":
        return item_id;
      case "`check_select`":
        return check_select;
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final void updateAutoIncrement(Anthuida_data model, Number id) {
    // The auto-increment saver calls this after an insert to copy the generated row id into the
    // model.
    model.id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(Anthuida_data model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Anthuida_data model) {
    values.put("`user_id`", model.user_id);
    values.put("`tiwen_String`", model.tiwen_String);
    values.put("`img`", model.img);
    values.put("`item_id`", model.item_id);
    // id is left out so that SQLite assigns it. A null check_select is stored as NULL; otherwise
    // the converter's integer is stored.
    values.put("`check_select`", model.check_select != null ? global_typeConverterBooleanConverter.getDBValue(model.check_select) : null);
  }

  @Override
  public final void bindToContentValues(ContentValues values, Anthuida_data model) {
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, Anthuida_data model, int start) {
    // Binds the five non-id columns at slots start+1 to start+5. Start 0 suits the insert query,
    // and start 1 leaves slot 1 free for id.
    sqLiteStatement.bindStringOrNull(1 + start, model.user_id);
    sqLiteStatement.bindStringOrNull(2 + start, model.tiwen_String);
    sqLiteStatement.bindStringOrNull(3 + start, model.img);
    sqLiteStatement.bindStringOrNull(4 + start, model.item_id);
    sqLiteStatement.bindNumberOrNull(5 + start, model.check_select != null ? global_typeConverterBooleanConverter.getDBValue(model.check_select) : null);
  }

  @Override
  public final void bindToStatement(DatabaseStatement sqLiteStatement, Anthuida_data model) {
    // Slot 1 gets id and the other columns shift up by one, matching the six placeholders of
    // getCompiledStatementQuery.
    sqLiteStatement.bindLong(1, model.id);
    bindToInsertStatement(sqLiteStatement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement sqLiteStatement, Anthuida_data model) {
    // Uses seven slots: slots 1 to 6 are the SET values in column order and slot 7 is the WHERE
    // id, so the row keeps its own id. For example, a model with id 5 binds 5 at slots 1 and 7.
    sqLiteStatement.bindLong(1, model.id);
    sqLiteStatement.bindStringOrNull(2, model.user_id);
    sqLiteStatement.bindStringOrNull(3, model.tiwen_String);
    sqLiteStatement.bindStringOrNull(4, model.img);
    sqLiteStatement.bindStringOrNull(5, model.item_id);
    sqLiteStatement.bindNumberOrNull(6, model.check_select != null ? global_typeConverterBooleanConverter.getDBValue(model.check_select) : null);
    sqLiteStatement.bindLong(7, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement sqLiteStatement, Anthuida_data model) {
    sqLiteStatement.bindLong(1, model.id);
  }

  @Override
  public final boolean exists(Anthuida_data model, DatabaseWrapper wrapper) {
    // An id of 0 or less counts as never saved and skips the query, because auto-increment ids
    // start at 1. Otherwise a count query with the primary-key condition decides.
    return model.id > 0 && SQLite.selectCountOf()
    .from(Anthuida_data.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Anthuida_data model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // The column order here and in the INSERT and UPDATE strings below must match the slot numbers
    // used by the bind methods.
    return "CREATE TABLE IF NOT EXISTS `Anthuida_data`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `user_id` TEXT, `tiwen_String` TEXT, `img` TEXT, `item_id` TEXT, `check_select` INTEGER)";
  }

  @Override
  public final Anthuida_data newInstance() {
    return new Anthuida_data();
  }

  @Override
  public final String getCompiledStatementQuery() {
    return  "INSERT INTO `Anthuida_data`(`id`,`user_id`,`tiwen_String`,`img`,`item_id`,`check_select`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getTableName() {
    // Returned with backticks, so it can go straight into SQL text.
    return "`Anthuida_data`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `Anthuida_data` SET `id`=?,`user_id`=?,`tiwen_String`=?,`img`=?,`item_id`=?,`check_select`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Anthuida_data` WHERE `id`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    return  "INSERT INTO `Anthuida_data`(`user_id`,`tiwen_String`,`img`,`item_id`,`check_select`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Anthuida_data model) {
    // The OrDefault getters return a default when the column is missing or NULL instead of
    // throwing.
    model.id = cursor.getLongOrDefault("id");
    model.user_id = cursor.getStringOrDefault("user_id");
    model.tiwen_String = cursor.getStringOrDefault("tiwen_String");
    model.img = cursor.getStringOrDefault("img");
    model.item_id = cursor.getStringOrDefault("item_id");
    int index_check_select = cursor.getColumnIndex("check_select");
    // A missing column (index -1) or a NULL cell passes null to the converter instead of reading
    // an int.
    if (index_check_select != -1 && !cursor.isNull(index_check_select)) {
      model.check_select = global_typeConverterBooleanConverter.getModelValue(cursor.getInt(index_check_select));
    } else {
      model.check_select = global_typeConverterBooleanConverter.getModelValue(null);
    }
  }

  @Override
  public final ModelSaver<Anthuida_data> createSingleModelSaver() {
    // The auto-increment saver writes the generated key back into the model through
    // updateAutoIncrement.
    return new AutoIncrementModelSaver<Anthuida_data>();
  }
}

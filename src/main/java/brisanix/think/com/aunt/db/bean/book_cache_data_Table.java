/*
 * Maps book_cache_data objects to the `book_cache_data` SQLite table for DBFlow. It holds the SQL
 * for create, insert, update and delete, and Property objects for building queries. It also holds
 * the code that moves the four fields between the model and statements, ContentValues and cursors.
 * The write paths share one slot order, id, user_id, mediaetag, progress, so a column change must
 * touch the SQL strings and every bind method together. A row is found by id alone.
 */
package brisanix.think.com.aunt.db.bean;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class book_cache_data_Table extends ModelAdapter<book_cache_data> {
  /**
   * Primary Key 主键
   */
  public static final Property<Long> id = new Property<>(book_cache_data.class, "id");

  /**
   * user_id  '用户id'
   */
  public static final Property<String> user_id = new Property<>(book_cache_data.class, "user_id");

  /**
   * mediaetag '视频对应的tag值'
   */
  public static final Property<String> mediaetag = new Property<>(book_cache_data.class, "mediaetag");

  /**
   * progress  '缓存的进度'
   */
  public static final Property<String> progress = new Property<>(book_cache_data.class, "progress");

  /**
   * Matches the column order in getCreationQuery; the same array object is returned to every
   * caller.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,user_id,mediaetag,progress};

  public book_cache_data_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<book_cache_data> getModelClass() {
    return book_cache_data.class;
  }

  @Override
  public final book_cache_data newInstance() {
    return new book_cache_data();
  }

  @Override
  public final Property getProperty(String name) {
    // Quoting first lets a bare or backticked name match; anything outside these four columns
    // throws IllegalArgumentException.
    switch (QueryBuilder.quoteIfNeeded(name)) {
      case "`id`":
        return id;

      case "`user_id`":
        return user_id;

      case "`mediaetag`":
        return mediaetag;

      case "`progress`":
        return progress;

      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final void updateAutoIncrement(book_cache_data model, Number id) {
    // Stores the key SQLite gave the new row on the model, converting any Number type with
    // longValue.
    model.id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(book_cache_data model) {
    // 0 for a model that has not been saved, since a long field starts at 0.
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final String getCreationQuery() {
    // AUTOINCREMENT makes SQLite pick id when an insert omits it; progress is TEXT, so any
    // progress value is kept as a string.
    return "CREATE TABLE IF NOT EXISTS `book_cache_data`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `user_id` TEXT, `mediaetag` TEXT, `progress` TEXT)";
  }

  @Override
  public final String getInsertStatementQuery() {
    // No id column here: the three placeholders take user_id, mediaetag and progress, bound with
    // start 0.
    return "INSERT INTO `book_cache_data`(`user_id`,`mediaetag`,`progress`) VALUES (?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Writes the model's own id in slot 1, then the three text columns in slots 2 to 4.
    return "INSERT INTO `book_cache_data`(`id`,`user_id`,`mediaetag`,`progress`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Slots 1 to 4 set the columns and slot 5 picks the row, so id is bound twice.
    return "UPDATE `book_cache_data` SET `id`=?,`user_id`=?,`mediaetag`=?,`progress`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `book_cache_data` WHERE `id`=?";
  }

  @Override
  public final ModelSaver<book_cache_data> createSingleModelSaver() {
    return new AutoIncrementModelSaver<book_cache_data>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, book_cache_data model) {
    // Backticked keys match the quoted column names used elsewhere; null fields go in as null
    // values.
    values.put("`user_id`", model.user_id);
    values.put("`mediaetag`", model.mediaetag);
    values.put("`progress`", model.progress);
  }

  @Override
  public final void bindToContentValues(ContentValues values, book_cache_data model) {
    // id first, then the shared insert columns, so both maps always list the same fields.
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, book_cache_data model,
                                          int start) {
    // Slot = position + start: start 0 gives 1 to 3 for the id-less insert, start 1 gives 2 to 4
    // after id.
    statement.bindStringOrNull(1 + start, model.user_id);
    statement.bindStringOrNull(2 + start, model.mediaetag);
    statement.bindStringOrNull(3 + start, model.progress);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, book_cache_data model) {
    // id takes slot 1, so the other columns are bound from slot 2.
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, book_cache_data model) {
    // With id 12, slot 1 sets id to 12 and slot 5 finds the row with id 12, so the key is
    // unchanged.
    statement.bindLong(1, model.id);
    statement.bindStringOrNull(2, model.user_id);
    statement.bindStringOrNull(3, model.mediaetag);
    statement.bindStringOrNull(4, model.progress);
    statement.bindLong(5, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, book_cache_data model) {
    statement.bindLong(1, model.id);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, book_cache_data model) {
    // Each column is fetched by name, so cursor column order is irrelevant.
    model.id = cursor.getLongOrDefault("id");
    model.user_id = cursor.getStringOrDefault("user_id");
    model.mediaetag = cursor.getStringOrDefault("mediaetag");
    model.progress = cursor.getStringOrDefault("progress");
  }

  @Override
  public final boolean exists(book_cache_data model, DatabaseWrapper wrapper) {
    // Short-circuits to false for id 0 or below without touching the database; otherwise true when
    // a row with this id is found.
    return model.id > 0 && SQLite.selectCountOf()
    .from(book_cache_data.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(book_cache_data model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Only id forms the key, so one equality test is enough.
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getTableName() {
    // Backticks are part of the returned name.
    return "`book_cache_data`";
  }
}

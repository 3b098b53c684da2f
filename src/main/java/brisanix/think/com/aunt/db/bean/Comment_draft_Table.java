/*
 * Maps Comment_draft objects to and from the SQLite table `Comment_draft`: an autoincrementing
 * long id plus user_id, Dynamic_id, Dynamic_content and img as text. The Property fields back
 * typed queries and the name lookup in getProperty. The bind methods fill ContentValues or
 * statement placeholders in the exact order used by the SQL strings at the bottom, and
 * loadFromCursor fills a model from a row. New rows are inserted without id, and the generated key
 * is copied back through updateAutoIncrement. Row lookup for update, delete and exists is by id
 * alone.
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

public final class Comment_draft_Table extends ModelAdapter<Comment_draft> {

  /**
   * Primary Key
   */
  public static final Property<Long> id = new Property<>(Comment_draft.class, "id");

  public static final Property<String> user_id = new Property<>(Comment_draft.class, "user_id");

  public static final Property<String> Dynamic_id = new Property<>(Comment_draft.class, "Dynamic_id");

  public static final Property<String> Dynamic_content = new Property<>(Comment_draft.class, "Dynamic_content");

  public static final Property<String> img = new Property<>(Comment_draft.class, "img");

  /**
   * The array lists id first, in the same order as the table definition.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, user_id, Dynamic_id, Dynamic_content, img};

  public Comment_draft_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Comment_draft> getModelClass() {
    return Comment_draft.class;
  }

  @Override
  public final String getTableName() {
    return "`Comment_draft`";
  }

  @Override
  public final Comment_draft newInstance() {
    return new Comment_draft();
  }

  @Override
  public final Property getProperty(String name) {
    // Normalising to the backticked form lets callers pass either "img" or "`img`"; matching is
    // case-sensitive, and unknown names throw.
    name = QueryBuilder.quoteIfNeeded(name);
    switch(name) {
      case "`id`": {
        return id;
      }
      case "`user_id`": {
        return user_id;
      }
      case "`Dynamic_id`": {
        return Dynamic_id;
      }
      case "`Dynamic_content`": {
        return Dynamic_content;
      }
      case "`img`": {
        return img;
      }
      default:
      throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final void updateAutoIncrement(Comment_draft model, Number id) {
    // Stores the key produced by an insert, converted to long.
    model.id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(Comment_draft model) {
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
  public final void bindToInsertValues(ContentValues values, Comment_draft model) {
    // id is omitted here so the database assigns it on insert.
    values.put("`user_id`", model.user_id);
    values.put("`Dynamic_id`", model.Dynamic_id);
    values.put("`Dynamic_content`", model.Dynamic_content);
    values.put("`img`", model.img);
  }

  @Override
  public final void bindToContentValues(ContentValues values, Comment_draft model) {
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Comment_draft model, int start) {
    // Placeholders are offset by start: with start 0 the fields take slots 1 to 4 of
    // getInsertStatementQuery, and null strings become SQL NULL.
    statement.bindStringOrNull(1 + start, model.user_id);
    statement.bindStringOrNull(2 + start, model.Dynamic_id);
    statement.bindStringOrNull(3 + start, model.Dynamic_content);
    statement.bindStringOrNull(4 + start, model.img);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, Comment_draft model) {
    // id goes in slot 1 and the four text fields move to slots 2 to 5, the five placeholders of
    // getCompiledStatementQuery.
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Comment_draft model) {
    // Slots 1 to 5 follow the SET list and slot 6 is the WHERE id, so id is bound twice and stays
    // unchanged.
    statement.bindLong(1, model.id);
    statement.bindStringOrNull(2, model.user_id);
    statement.bindStringOrNull(3, model.Dynamic_id);
    statement.bindStringOrNull(4, model.Dynamic_content);
    statement.bindStringOrNull(5, model.img);
    statement.bindLong(6, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Comment_draft model) {
    statement.bindLong(1, model.id);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Comment_draft model) {
    // Each field is read by column name, not by position.
    model.id = cursor.getLongOrDefault("id");
    model.user_id = cursor.getStringOrDefault("user_id");
    model.Dynamic_id = cursor.getStringOrDefault("Dynamic_id");
    model.Dynamic_content = cursor.getStringOrDefault("Dynamic_content");
    model.img = cursor.getStringOrDefault("img");
  }

  @Override
  public final boolean exists(Comment_draft model, DatabaseWrapper wrapper) {
    // An id of 0 or less means the model was never inserted, so the count query is skipped and
    // false is returned.
    return model.id > 0 && SQLite.selectCountOf()
    .from(Comment_draft.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Comment_draft model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final ModelSaver<Comment_draft> createSingleModelSaver() {
    // The insert without id plus key write-back is what lets new drafts get an id.
    return new AutoIncrementModelSaver<>();
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `Comment_draft`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `user_id` TEXT, `Dynamic_id` TEXT, `Dynamic_content` TEXT, `img` TEXT)";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `Comment_draft`(`user_id`,`Dynamic_id`,`Dynamic_content`,`img`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `Comment_draft`(`id`,`user_id`,`Dynamic_id`,`Dynamic_content`,`img`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Keep the placeholder order aligned with bindToUpdateStatement.
    return "UPDATE `Comment_draft` SET `id`=?,`user_id`=?,`Dynamic_id`=?,`Dynamic_content`=?,`img`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Comment_draft` WHERE `id`=?";
  }
}

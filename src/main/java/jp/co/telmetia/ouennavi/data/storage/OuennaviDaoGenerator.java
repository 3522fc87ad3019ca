/*
 * Standalone program that defines the greenDAO schema and writes the DAO and entity classes used
 * by the helpers. main builds a Schema at DB_VERSION in the generated package, adds the
 * SelectedAthlete entity, then generates sources into sibling module folders.
 */
package jp.co.telmetia.ouennavi.data.storage;

import de.greenrobot.daogenerator.CustomDaoGenerator;
import de.greenrobot.daogenerator.Entity;
import de.greenrobot.daogenerator.Schema;

public class OuennaviDaoGenerator {

	private static final String TAG = OuennaviDaoGenerator.class
			.getSimpleName();

	// TODO バージョンを変更したらココも変更すること
	private static final int DB_VERSION = 24;

	public static void main(String args[]) throws Exception 
	{
		// DBスキーマを指定
		Schema schema = new Schema(DB_VERSION, "jp.co.telmetia.ouennavi.data.storage.generated");

		addSelectedAthlete(schema);

		// 実行
		new CustomDaoGenerator().generateAll(schema,
				"../DataLayer/src/main/java", "../entity/src/main/java",
				"jp.co.telmetia.ouennavi.entity.generated");
	}

	/**
	 * SelectedAthleteエンティティのカラムスキーマを設定します。
	 *
	 * @param schema スキーマクラス
	 */
	private static void addSelectedAthlete(Schema schema)
	{
		Entity entity = schema.addEntity("SelectedAthlete");

		// The primary key is an autoincrementing unique id; the natural key is runnerId below.
		entity.addIdProperty().autoincrement().unique();
		entity.addStringProperty("birthday");
		entity.addStringProperty("chipId");
		entity.addStringProperty("city");
		entity.addStringProperty("club");
		entity.addStringProperty("create");
		entity.addStringProperty("dataStatus");
		// eventId is required and indexed, which speeds queries that filter by event.
		entity.addStringProperty("eventId").notNull().index();
		entity.addStringProperty("gender");
		entity.addStringProperty("name").notNull();
		entity.addStringProperty("nameAlphabet");
		entity.addStringProperty("nameKana");
		entity.addStringProperty("numbercard").notNull();
		entity.addStringProperty("prefectureId");
		entity.addStringProperty("raceType").notNull();
		entity.addStringProperty("raceTypeId").notNull();
		entity.addStringProperty("raceTypeMerge");
		entity.addStringProperty("raceTypeTotal");
		entity.addStringProperty("raceTypeTotalId");
		entity.addStringProperty("runnetId");
		// runnerId must be present and unique, so inserting a second row with the same runner id
		// fails on the constraint.
		entity.addStringProperty("runnerId").notNull().unique();
		entity.addStringProperty("searchTarget");
		entity.addStringProperty("serialId");
		entity.addStringProperty("teamId");
		entity.addStringProperty("update");
		// The generated entity implements IRunner and Serializable, so it can be passed wherever
		// an IRunner is expected.
		entity.implementsInterface("jp.co.telmetia.ouennavi.entity.IRunner");
		entity.implementsSerializable();
	}
}

/*
 * Snapshot of the version name, categories and punches that Gson maps to and from backup JSON;
 * @Data generates its accessors.
 */
package ru.fendavex.puncher.backup;

import java.util.List;

import lombok.Data;
import ru.fendavex.puncher.database.model.Category;
import ru.fendavex.puncher.database.model.Punch;

@Data
public class AppDataBackup {
	private String version;
	private List<Category> categories;
	private List<Punch> punches;
}

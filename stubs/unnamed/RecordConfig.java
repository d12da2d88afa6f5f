// Stand-in for WeCamera's recording settings.
package unnamed;

public class RecordConfig {
}

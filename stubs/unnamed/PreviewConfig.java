// Stand-in for WeCamera's preview settings.
package unnamed;

public class PreviewConfig {
}

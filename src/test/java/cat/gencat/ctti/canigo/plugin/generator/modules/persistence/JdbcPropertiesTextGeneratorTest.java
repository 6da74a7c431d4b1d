/*
 * Exercises the JDBC properties generator, whose only argument is the driver class name. The tests
 * check the header line, the URL written for each driver and the trailing credential placeholders.
 * They also check that the driver appears both in an active line and in a commented loc line.
 * Line-separator handling and the exceptions raised for bad input are covered as well.
 */
package cat.gencat.ctti.canigo.plugin.generator.modules.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import cat.gencat.ctti.canigo.plugin.generator.interfaces.GeneratorInterface;

public class JdbcPropertiesTextGeneratorTest {

    private static String generate(Object... args) {
        GeneratorInterface generator = new JdbcPropertiesTextGenerator();
        return generator.generate(args);
    }

    @Test
    public void generatesPropertiesForDriver() {
        String properties = generate("com.mysql.jdbc.Driver");
        String nl = System.lineSeparator();
        assertTrue(properties.startsWith("###########################################################" + nl));
        assertTrue(properties.contains(nl + "*.jdbc.driverClassName=com.mysql.jdbc.Driver" + nl));
        assertTrue(properties.contains(nl + "*.jdbc.url=jdbc:mysql://localhost:3306/database" + nl));
        // The output ends with the password line and has no trailing separator.
        assertTrue(properties.endsWith(nl + "*.jdbc.username=USUARI_BASE_DADES" + nl + "*.jdbc.password=PASSWORD_BASE_DADES"));
    }

    @Test
    public void writesUrlForEachDriverBranch() {
        // Each driver gets its own URL form with host, port and database.
        assertTrue(generate("org.postgresql.Driver").contains("*.jdbc.url=jdbc:postgresql://localhost:5740/database"));
        assertTrue(generate("oracle.jdbc.driver.OracleDriver").contains("*.jdbc.url=jdbc:oracle:thin:@localhost:1521:INTL"));
        assertTrue(generate("org.h2.Driver").contains("*.jdbc.url=jdbc:oracle:thin:@localhost:1521:INTL"));
    }

    @Test
    public void writesDriverInActiveAndCommentedLocLines() {
        // The driver is written twice: in the active star line, then in the loc line, which is
        // commented out with a leading hash.
        assertTrue(generate("org.postgresql.Driver").contains("*.jdbc.driverClassName=org.postgresql.Driver"
                + System.lineSeparator() + "#loc.jdbc.driverClassName=org.postgresql.Driver" + System.lineSeparator()));
    }

    @Test
    public void usesGivenLineSeparatorOnlyForInstanceFromCreate() {
        String system = generate("org.postgresql.Driver");
        String crlf = JdbcPropertiesTextGenerator.create("\r\n").generate("org.postgresql.Driver");
        // Replacing every system separator in the default output must give exactly the output of
        // the CRLF instance.
        assertEquals(system.replace(System.lineSeparator(), "\r\n"), crlf);
        assertEquals(system, generate("org.postgresql.Driver"));
        // A null separator falls back to the system one.
        assertEquals(system, JdbcPropertiesTextGenerator.create(null).generate("org.postgresql.Driver"));
    }

    @Test
    public void failsAsDocumentedOnMissingMistypedOrNullDriver() {
        // A missing argument, a non-string argument and a null driver each fail with a different
        // exception.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> generate());
        assertThrows(ClassCastException.class, () -> generate(1));
        assertThrows(NullPointerException.class, () -> generate((Object) null));
    }
}

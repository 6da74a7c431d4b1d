/*
 * Exercises the persistence XML generator through the common interface. Its three arguments are
 * passed in order: an H2 flag, a JNDI flag and a group id. The tests check the document's framing
 * and repository package, and which data-source bean is chosen. They also check how a custom line
 * separator replaces the system one, and which exception each bad argument raises.
 */
package cat.gencat.ctti.canigo.plugin.generator.modules.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import cat.gencat.ctti.canigo.plugin.generator.interfaces.GeneratorInterface;

public class AppCustomPersistenceJpaXmlTextGeneratorTest {

    /**
     * Each marker identifies one data-source variant, and the tests check for one marker together
     * with the absence of the other two.
     */
    private static final String H2 = "<jdbc:embedded-database id=\"dataSource\" type=\"H2\">";
    private static final String JNDI = "class=\"org.springframework.jndi.JndiObjectFactoryBean\"";
    private static final String DBCP = "class=\"org.apache.commons.dbcp.BasicDataSource\"";

    private static String generate(Object... args) {
        GeneratorInterface generator = new AppCustomPersistenceJpaXmlTextGenerator();
        return generator.generate(args);
    }

    @Test
    public void generatesBeansFileForGroupIdWithOneDataSource() {
        String xml = generate(false, true, "cat.gencat.app");
        assertTrue(xml.startsWith("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>"));
        assertTrue(xml.contains("<jpa:repositories base-package=\"cat.gencat.app.repository\" base-class="));
        assertTrue(xml.contains(JNDI));
        // Equal first and last positions mean the dataSource id occurs exactly once in the output.
        assertEquals(xml.indexOf("id=\"dataSource\""), xml.lastIndexOf("id=\"dataSource\""));
        // The tail is fixed: the last bean, a tab-only line, a blank line, then the closing tag,
        // joined by the system separator.
        assertTrue(xml.endsWith("</bean>" + System.lineSeparator() + "\t" + System.lineSeparator()
                + System.lineSeparator() + "</beans>"));
    }

    @Test
    public void choosesDataSourceWithH2OverJndiOverDbcp() {
        String h2 = generate(true, false, "g");
        // Setting both flags must give exactly the H2 output, so H2 takes priority over JNDI.
        String both = generate(true, true, "g");
        String dbcp = generate(false, false, "g");
        assertTrue(h2.contains(H2) && !h2.contains(JNDI) && !h2.contains(DBCP));
        assertEquals(h2, both);
        assertTrue(dbcp.contains(DBCP) && !dbcp.contains(H2) && !dbcp.contains(JNDI));
        // The DBCP variant reads its URL from a jdbc.url placeholder, which the properties
        // generator supplies.
        assertTrue(dbcp.contains("<property name=\"url\" value=\"${jdbc.url}\"/>"));
    }

    @Test
    public void usesGivenLineSeparatorOnlyForInstanceFromCreate() {
        String system = generate(false, false, "g");
        String crlf = AppCustomPersistenceJpaXmlTextGenerator.create("\r\n").generate(false, false, "g");
        // Only the separators differ: each system separator in the default output becomes CRLF in
        // the output of the created instance.
        assertEquals(system.replace(System.lineSeparator(), "\r\n"), crlf);
        // A later default instance is unaffected, and a null separator falls back to the system
        // one.
        assertEquals(system, generate(false, false, "g"));
        assertEquals(system, AppCustomPersistenceJpaXmlTextGenerator.create(null).generate(false, false, "g"));
    }

    @Test
    public void failsAsDocumentedOnMissingMistypedOrNullArguments() {
        // Fewer than three arguments fail on array access rather than with a message.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> generate(true, false));
        assertThrows(ClassCastException.class, () -> generate("true", false, "g"));
        assertThrows(ClassCastException.class, () -> generate(true, false, 1));
        assertThrows(NullPointerException.class, () -> generate(null, false, "g"));
        // A null JNDI flag fails when H2 is false, but the next check shows it is tolerated when
        // H2 is true.
        assertThrows(NullPointerException.class, () -> generate(false, null, "g"));
        assertTrue(generate(true, null, "g").contains(H2));
        // A null group id is not rejected and is written as the text null.
        assertTrue(generate(true, false, null).contains("base-package=\"null.repository\""));
    }
}

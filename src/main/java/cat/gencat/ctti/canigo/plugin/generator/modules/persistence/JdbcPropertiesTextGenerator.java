/*
 * Builds the text of a JDBC properties file. It opens with a fixed comment header, then sets the
 * driver class name for all environments and in a commented-out loc line. A URL is chosen by a
 * switch on the driver name, followed by placeholder user and password entries. The pieces are
 * appended in a fixed order, and each block is built from the NL value fixed when the instance is
 * constructed.
 */
package cat.gencat.ctti.canigo.plugin.generator.modules.persistence;

import cat.gencat.ctti.canigo.plugin.generator.interfaces.GeneratorInterface;

public class JdbcPropertiesTextGenerator implements GeneratorInterface {

  /**
   * Separador de línia indicat a create(); null si no s'ha indicat cap.
   */
  protected static String nl;

  /**
   * Same handoff as the other generator: the separator reaches the NL initializer through the
   * static nl, which is then reset to null. Synchronization keeps concurrent callers from mixing
   * their separators.
   */
  public static synchronized JdbcPropertiesTextGenerator create(String lineSeparator) {
    nl = lineSeparator;
    JdbcPropertiesTextGenerator result = new JdbcPropertiesTextGenerator();
    nl = null;
    return result;
  }

  public final String NL = nl == null ? (System.getProperties().getProperty("line.separator")) : nl;
  /**
   * The header ends with the key *.jdbc.driverClassName=, so the driver name appended next becomes
   * its value.
   */
  protected final String TEXT_1 = "###########################################################" + NL + "#" + NL + "# Arxiu de configuraci\ufffd del m\ufffddul de JPA per acc\ufffds amb JDBC" + NL
      + "# ---------------------------------------------------------" + NL + "#" + NL + "#\tPropietats de m\ufffddul multientorn:" + NL + "#\t\t" + NL
      + "#\t\tFormat de la propietat:  ENTORN.M\ufffdDUL.PROPIETAT" + NL
      + "#\t\t\tEl concepte ENTORN \ufffds el valor de la propietat d'arranc de la m\ufffdquina virtual Java informada al " + NL + "#\t\t\tservidor d'aplicacions."
      + NL + "#" + NL + "#\t\t" + NL + "#\t\tExemples de configuraci\ufffd:" + NL + "#" + NL
      + "#\t\t\t*.jdbc.driverClassName\t ->  Propietat v\ufffdlida per a tots els entorns, sempre que no s'informi una propietat m\ufffds especifica" + NL
      + "#\t\t\t\t\t\t\t    \t\t per al entorn en el qual s'executa l'aplicaci\ufffd." + NL
      + "#\t\t\tdev.jdbc.driverClassName  ->  Propietat v\ufffdlida nom\ufffds a desenvolupament" + NL
      + "#\t\t\ttest.jdbc.driverClassName ->  Propietat v\ufffdlida nom\ufffds a test" + NL + "#\t\t\t" + NL + "#\t\t\t" + NL + "#" + NL
      + "#\t" + NL + "#" + NL + "#\tPropietat\t\t\t\t\t\t\t \tRequerit\t\tDescripci\ufffd" + NL
      + "#\t---------------------------------------------------------------------------------" + NL
      + "#\tjdbc.driverClassName\t \t\t\t\tSi\t \t\t\tNom de classe del driver per a la connexi\ufffd a la base de dades." + NL
      + "#\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t- com.mysql.jdbc.Driver" + NL
      + "#\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t- oracle.jdbc.driver.OracleDriver" + NL
      + "#\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t- org.postgresql.Driver" + NL + "#" + NL
      + "#\tjdbc.url\t \t\t\t\t\t\t\tSi\t \t\t\tURL de connexi\ufffd a la base de dades." + NL
      + "#\tjdbc.username\t \t\t\t\t\t\tSi\t \t\t\tUsuari de connexi\ufffd a la base de dades" + NL
      + "#\tjdbc.password\t \t\t\t\t\t\tSi\t \t\t\tPassword de connexi\ufffd a la base de dades " + NL + "# " + NL
      + "#########################################################################################################################################################################"
      + NL + "*.jdbc.driverClassName=";
  /**
   * The same driver name is written again on a commented-out line for the loc environment.
   */
  protected final String TEXT_2 = NL + "#loc.jdbc.driverClassName=";
  protected final String TEXT_3 = NL + "*.jdbc.url=";
  /**
   * Follows the generated URL. It adds commented and active loc entries and wildcard user and
   * password placeholders for every environment.
   */
  protected final String TEXT_4 = NL + "#loc.jdbc.url=jdbc:hsqldb:mem:." + NL + "loc.jdbc.username=USUARI_BASE_DADES" + NL + "loc.jdbc.password=PASSWORD_BASE_DADES" + NL
      + "*.jdbc.username=USUARI_BASE_DADES" + NL + "*.jdbc.password=PASSWORD_BASE_DADES";
  protected final String TEXT_5 = NL;

  /**
   *  Mètode generate. 
   * @param args array d'objectes: driverClassName (String)
   * @return una string amb el contingut de l'arxiu a persistir
   */
  @Override
  public String generate(Object... args) {
    StringBuffer stringBuffer = new StringBuffer();
    // Only args[0] is read. A null value is appended as the text "null" but then makes the String
    // switch below throw NullPointerException.
    String driverClassName = (String) args[0];
    stringBuffer.append(TEXT_1);
    stringBuffer.append(driverClassName);
    stringBuffer.append(TEXT_2);
    stringBuffer.append(driverClassName);
    stringBuffer.append(TEXT_3);
    switch (driverClassName) {
    case "com.mysql.jdbc.Driver":
      stringBuffer.append("jdbc:mysql://localhost:3306/database");
      break;
    case "org.postgresql.Driver":
      stringBuffer.append("jdbc:postgresql://localhost:5740/database");
      break;
    default:
      stringBuffer.append("jdbc:oracle:thin:@localhost:1521:INTL");
    }

    // The output ends right after the *.jdbc.password line, with no separator after it.
    stringBuffer.append(TEXT_4);
    return stringBuffer.toString();
  }
}

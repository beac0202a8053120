package es.zensavia.transport;

// DB's fourth holder, a DAO beside b, d and e; its members are reached only through DB.main's linked call sites.
public class c extends TransportUtils {
}

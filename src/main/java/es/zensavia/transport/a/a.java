package es.zensavia.transport.a;

// The attachment model that b stores; its members are reached only through linked call sites.
public final class a {
}

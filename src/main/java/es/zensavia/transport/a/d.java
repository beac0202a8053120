package es.zensavia.transport.a;

// The model that d lists; its members are reached only through linked call sites.
public final class d {
}

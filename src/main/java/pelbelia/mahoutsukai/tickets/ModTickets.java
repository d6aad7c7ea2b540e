/*
 * Declares the mod's chunk ticket types through a deferred register in the mahoutsukai namespace.
 * The register must be attached to the mod event bus before these holders resolve.
 */
package pelbelia.mahoutsukai.tickets;

import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.TicketType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModTickets {
    public static final DeferredRegister<TicketType> TICKET_TYPES = DeferredRegister
            .create(Registries.TICKET_TYPE, "mahoutsukai");

    /**
     * The construct ticket differs from the other two in both constructor values; the other two
     * use identical values.
     */
    public static final DeferredHolder<TicketType,TicketType> CONSTRUCT_TICKET = ModTickets.TICKET_TYPES.register("rho_aias_construct", () -> new TicketType(1L,16));

    public static final DeferredHolder<TicketType,TicketType> EQUIV_DISP_TICKET = ModTickets.TICKET_TYPES.register("eq_disp_ticket", () -> new TicketType(0L,6));

    public static final DeferredHolder<TicketType,TicketType> FAMILIAR_TICKET = ModTickets.TICKET_TYPES.register("familiar_ticket", () -> new TicketType(0L,6));
}

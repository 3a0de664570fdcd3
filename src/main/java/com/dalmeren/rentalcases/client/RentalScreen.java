/*
 * Draws the rental case screen and turns its clicks into server requests. The last shop snapshot
 * passed to update holds the listings and earnings, and the scroll offset selects which listings
 * fill the visible rows. Widgets are rebuilt whenever the snapshot or the scroll changes, because
 * each row button is bound to one listing. Owner controls send menu button ids through the game
 * mode, while row Rent and Remove buttons send a ListingActionPayload through the platform
 * service. The currency dropdown is a single open flag that mouseClicked, mouseScrolled and render
 * all check; while it is open it takes every click and scroll and is drawn last.
 */
package com.dalmeren.rentalcases.client;

import com.dalmeren.rentalcases.menu.RentalMenu;
import com.dalmeren.rentalcases.network.ListingActionPayload;
import com.dalmeren.rentalcases.network.ShopSyncPayload;
import com.dalmeren.rentalcases.platform.Services;
import com.dalmeren.rentalcases.rental.RentalService;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * The Rental Case screen. Owners get an item box and a payment box (currency dropdown and amount
 * stepper) at the top. Listings render in a scrolling window above the player inventory; rules mark
 * the free rows. The currency dropdown picks from {@link RentalMenu#currencies()}.
 */
public class RentalScreen extends AbstractContainerScreen<RentalMenu> {

	/**
	 * Pixel sizes measured from leftPos and topPos. ROW is the height of one listing slot: cards
	 * are drawn ROW - 1 tall, so a 1 px gap is left between cards.
	 */
	private static final int BORDER = 6;
	private static final int ROW = 22;
	private static final int ROW_X = 10;
	private static final int SCROLLBAR_W = 6;
	private static final int BUTTON_W = 42;
	private static final int CHIP_W = 48;

	// Strip box and currency dropdown positions.
	private static final int ITEM_BOX_X = 10;
	private static final int ITEM_BOX_W = 38;
	private static final int PAY_BOX_X = 52;
	private static final int PAY_BOX_W = 122;
	/**
	 * The minus and plus buttons sit either side of the amount field, at AMOUNT_X - 13 and
	 * AMOUNT_X + AMOUNT_W + 1, which gives 128..140 and 158..170, inside the payment box's
	 * 52..174.
	 */
	private static final int AMOUNT_X = 141;
	private static final int AMOUNT_W = 16;
	private static final int RIGHT_X = 178;
	/**
	 * These are offsets from the screen origin, not from the strip. drawStrip, inDropdownField,
	 * dropdownRowAt and renderDropdown all share them, so hit-testing matches what is drawn.
	 */
	private static final int DROP_X = 56;
	private static final int DROP_Y = 47;
	private static final int DROP_W = 70;
	private static final int DROP_H = 20;
	private static final int DROP_ROW = 18;
	/**
	 * The open list is wider than the field (110 px against 70), so there is room for full
	 * currency names and the check mark.
	 */
	private static final int DROP_LIST_W = 110;

	/**
	 * Opaque ARGB colours. The faint ruled lines use their own half-transparent value instead.
	 */
	private static final int WALNUT = 0xFF3A2416;
	private static final int WALNUT_LIGHT = 0xFF5A3A22;
	private static final int WALNUT_DARK = 0xFF1E120A;
	private static final int BRASS = 0xFFC9952E;
	private static final int BRASS_LIGHT = 0xFFF2D06B;
	private static final int PARCHMENT = 0xFFE9DAB4;
	private static final int CARD = 0xFFF4E8C8;
	private static final int CARD_HOVER = 0xFFFFF5D9;
	private static final int CARD_RENTED = 0xFFDCCBA5;
	private static final int CARD_EDGE = 0xFFB4966A;
	private static final int BOX_HEADER = 0xFFE2CFA4;
	private static final int FIELD = 0xFFFFFBEA;
	private static final int TEXT = 0xFF3B2A1A;
	private static final int TEXT_DIM = 0xFF7A6247;
	private static final int CHIP_FREE = 0xFF3E7A3A;
	private static final int CHIP_RENTED = 0xFF9A2F2F;

	/**
	 * Null until the first update. listings() then gives an empty list, and earnings count as 0.
	 */
	@Nullable
	private ShopSyncPayload shop;
	/**
	 * Index of the first listing shown. update and mouseScrolled keep it within 0..maxScroll().
	 */
	private int scroll;
	/**
	 * Set only for owners, in init. render rewrites its label every frame.
	 */
	@Nullable
	private Button durationButton;
	/** Currency dropdown open state, drawn and handled in {@link #render} / {@link #mouseClicked}. */
	private boolean dropdownOpen;

	public RentalScreen(RentalMenu menu, Inventory inventory, Component title) {
		super(menu, inventory, title);
		this.imageWidth = RentalMenu.WIDTH;
		this.imageHeight = RentalMenu.HEIGHT;
		this.inventoryLabelX = RentalMenu.INVENTORY_X;
		// This label position also fixes listBottom and the rule drawn between the listings and
		// the inventory.
		this.inventoryLabelY = 171;
	}

	public void update(ShopSyncPayload shop) {
		// The new snapshot may hold fewer listings, so scroll is clamped again. For example,
		// scroll 3 with 6 listings and 6 visible rows drops to 0. Widgets are rebuilt only once
		// minecraft is set; before that, the later init reads the stored snapshot.
		this.shop = shop;
		this.scroll = Mth.clamp(this.scroll, 0, maxScroll());
		if (this.minecraft != null) {
			rebuildWidgets();
		}
	}

	private List<ShopSyncPayload.ListingView> listings() {
		return this.shop == null ? List.of() : this.shop.listings();
	}

	private int listTop() {
		// Owners have the strip at the top, so their list starts 6 px below it.
		return this.menu.isOwner() ? (RentalMenu.STRIP_TOP + RentalMenu.STRIP_H + 6) : RentalMenu.STRIP_TOP;
	}

	private int listBottom() {
		return this.inventoryLabelY - 4;
	}

	private int visibleRows() {
		// Counts whole rows only. listBottom is 167; if the top were 20, (167 - 20) / 22 = 6 rows,
		// with the 15 px remainder left unused.
		return (listBottom() - listTop()) / ROW;
	}

	private int maxScroll() {
		// Zero when every listing fits. With 9 listings and 6 rows it is 3.
		return Math.max(0, listings().size() - visibleRows());
	}

	private int rowRight() {
		// The right edge of a card, leaving the scrollbar column plus a 2 px gap.
		return this.imageWidth - ROW_X - SCROLLBAR_W - 2;
	}

	@Override
	protected void init() {
		// super.init sets leftPos and topPos, which every bounds call below depends on.
		super.init();
		if (this.menu.isOwner()) {
			int top = this.topPos + RentalMenu.STRIP_TOP;
			var amountTip = Tooltip.create(Component.translatable("screen.rentalcases.amount_tooltip"));

			// Holding Shift sends the ten-step button ids instead of the single-step ones.
			addRenderableWidget(Button.builder(Component.literal("-"),
					b -> press(hasShiftDown() ? RentalMenu.BUTTON_LESS_10 : RentalMenu.BUTTON_LESS))
					.bounds(this.leftPos + AMOUNT_X - 13, top + 20, 12, 18).tooltip(amountTip).build());
			addRenderableWidget(Button.builder(Component.literal("+"),
					b -> press(hasShiftDown() ? RentalMenu.BUTTON_MORE_10 : RentalMenu.BUTTON_MORE))
					.bounds(this.leftPos + AMOUNT_X + AMOUNT_W + 1, top + 20, 12, 18).tooltip(amountTip).build());

			// Kept in a field so render can refresh its label.
			this.durationButton = addRenderableWidget(Button.builder(durationLabel(), b -> press(RentalMenu.BUTTON_DURATION))
					.bounds(this.leftPos + RIGHT_X, top + 2, 68, 20)
					.tooltip(Tooltip.create(Component.translatable("screen.rentalcases.duration_tooltip"))).build());

			addRenderableWidget(Button.builder(Component.translatable("screen.rentalcases.list"), b -> press(RentalMenu.BUTTON_LIST))
					.bounds(this.leftPos + RIGHT_X, top + 24, 30, 20).build());

			// Collect earnings: greyed out when there is nothing to collect.
			int earned = this.shop == null ? 0 : this.shop.earnings().stream().mapToInt(ItemStack::getCount).sum();
			Button collect = addRenderableWidget(Button.builder(Component.translatable("screen.rentalcases.collect", earned), b -> press(RentalMenu.BUTTON_COLLECT))
					.bounds(this.leftPos + RIGHT_X + 32, top + 24, 36, 20)
					.tooltip(Tooltip.create(Component.translatable("screen.rentalcases.collect_tooltip")))
					.build());
			collect.active = earned > 0;
		}

		List<ShopSyncPayload.ListingView> listings = listings();
		// The same row count is used by drawListings and renderRowTooltips, so buttons, cards and
		// tooltips line up. The clamped scroll keeps it at 0 or more.
		int rows = Math.min(visibleRows(), listings.size() - this.scroll);
		for (int i = 0; i < rows; i++) {
			ShopSyncPayload.ListingView listing = listings.get(this.scroll + i);
			// The 16 px button sits 3 px below the card top and 3 px in from its right edge.
			int y = this.topPos + listTop() + i * ROW + 3;
			int x = this.leftPos + rowRight() - BUTTON_W - 3;
			// Each lambda captures its own listing, so a click acts on that listing's id. This is
			// why a scroll must rebuild the widgets.
			Button button = this.menu.isOwner()
					? Button.builder(Component.translatable("screen.rentalcases.remove"), b -> act(ListingActionPayload.Action.CANCEL, listing))
					.bounds(x, y, BUTTON_W, 16).build()
					: Button.builder(Component.translatable("screen.rentalcases.rent"), b -> act(ListingActionPayload.Action.RENT, listing))
					.bounds(x, y, BUTTON_W, 16).build();
			// Rented listings get a disabled button, for owners and visitors alike.
			button.active = !listing.isRented();
			addRenderableWidget(button);
		}
	}

	private Component durationLabel() {
		return Component.translatable("screen.rentalcases.duration", formatTime(this.menu.durationMillis()));
	}

	private void press(int id) {
		// The container id ties the button id to this open menu. Nothing is sent without a client
		// game mode.
		if (this.minecraft != null && this.minecraft.gameMode != null) {
			this.minecraft.gameMode.handleInventoryButtonClick(this.menu.containerId, id);
		}
	}

	private void act(ListingActionPayload.Action action, ShopSyncPayload.ListingView listing) {
		// Listing actions travel as a custom payload carrying the action and the listing id, not
		// as menu button ids.
		Services.Client.PLATFORM.sendToServer(new ListingActionPayload(action, listing.id()));
	}

	// --- currency dropdown hit-testing ---

	private boolean inDropdownField(double mouseX, double mouseY) {
		int x = this.leftPos + DROP_X;
		int y = this.topPos + DROP_Y;
		// Half-open bounds: x runs from leftPos + 56 inclusive to leftPos + 126 exclusive.
		return mouseX >= x && mouseX < x + DROP_W && mouseY >= y && mouseY < y + DROP_H;
	}

	/** Open-list row under the cursor, or -1. */
	private int dropdownRowAt(double mouseX, double mouseY) {
		int x = this.leftPos + DROP_X;
		// The list starts directly under the field.
		int y = this.topPos + DROP_Y + DROP_H;
		int count = RentalMenu.currencies().size();
		if (mouseX < x || mouseX >= x + DROP_LIST_W || mouseY < y || mouseY >= y + count * DROP_ROW) {
			return -1;
		}
		// Row index from the height, e.g. 20 px below the list top gives 20 / 18 = row 1. Points
		// past the last row already returned -1.
		return (int) ((mouseY - y) / DROP_ROW);
	}

	@Override
	public boolean mouseClicked(double mouseX, double mouseY, int button) {
		// While the list is open every click is consumed. A row sends CURRENCY_BUTTONS + row, and
		// any other spot only closes the list. super is never reached, so slots and buttons under
		// the list get nothing.
		if (this.menu.isOwner() && this.dropdownOpen) {
			int row = dropdownRowAt(mouseX, mouseY);
			if (row >= 0) {
				press(RentalMenu.CURRENCY_BUTTONS + row);
			}
			this.dropdownOpen = false;
			return true;
		}
		// Owners only, matching drawStrip, which draws the field for owners alone.
		if (this.menu.isOwner() && inDropdownField(mouseX, mouseY)) {
			this.dropdownOpen = true;
			return true;
		}
		return super.mouseClicked(mouseX, mouseY, button);
	}

	@Override
	public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
		// The listings under an open dropdown stay put.
		if (this.dropdownOpen) {
			return true;
		}
		// One row per wheel event, whatever its size; a positive scrollY moves toward the top. If
		// clamping leaves the value unchanged, the event goes on to super.
		int next = Mth.clamp(this.scroll - (int) Math.signum(scrollY), 0, maxScroll());
		if (next != this.scroll) {
			this.scroll = next;
			rebuildWidgets();
			return true;
		}
		return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
	}

	@Override
	public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		if (this.durationButton != null) {
			// Duration presses change menu state without rebuilding widgets, so the label is
			// refreshed each frame.
			this.durationButton.setMessage(durationLabel());
		}
		super.render(graphics, mouseX, mouseY, partialTick);
		// Dropdown popups last, so the box and item drawn below can't overlap them.
		if (this.dropdownOpen) {
			// While the list is open, no other tooltip is drawn over it.
			renderDropdown(graphics, mouseX, mouseY);
			return;
		}
		if (this.menu.isOwner() && inDropdownField(mouseX, mouseY)) {
			graphics.renderTooltip(this.font, Component.translatable("screen.rentalcases.currency_tooltip"), mouseX, mouseY);
		}
		// Custom hints and row tooltips come first, then the standard slot tooltip.
		renderHints(graphics, mouseX, mouseY);
		renderRowTooltips(graphics, mouseX, mouseY);
		renderTooltip(graphics, mouseX, mouseY);
	}

	@Override
	protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
		int x = this.leftPos;
		int y = this.topPos;

		// Later fills paint over earlier ones: frame, then the owner strip, then slot wells for
		// every menu slot, then the listing cards.
		drawFrame(graphics, x, y);
		if (this.menu.isOwner()) {
			drawStrip(graphics, x, y, mouseX, mouseY);
		}
		for (Slot slot : this.menu.slots) {
			drawSlot(graphics, x + slot.x - 1, y + slot.y - 1);
		}
		drawListings(graphics, x, y, mouseX, mouseY);
	}

	private void drawFrame(GuiGraphics graphics, int x, int y) {
		// Dark outline, then a walnut fill with a light top and left bevel. Then a parchment panel
		// inset by BORDER, and 5x5 brass corner caps.
		graphics.fill(x, y, x + this.imageWidth, y + this.imageHeight, WALNUT_DARK);
		graphics.fill(x + 1, y + 1, x + this.imageWidth - 1, y + this.imageHeight - 1, WALNUT);
		graphics.fill(x + 1, y + 1, x + this.imageWidth - 1, y + 2, WALNUT_LIGHT);
		graphics.fill(x + 1, y + 1, x + 2, y + this.imageHeight - 1, WALNUT_LIGHT);

		graphics.fill(x + BORDER - 1, y + BORDER - 1, x + this.imageWidth - BORDER + 1, y + this.imageHeight - BORDER + 1, WALNUT_DARK);
		graphics.fill(x + BORDER, y + BORDER, x + this.imageWidth - BORDER, y + this.imageHeight - BORDER, PARCHMENT);
		for (int[] c : new int[][]{{0, 0}, {this.imageWidth - 5, 0}, {0, this.imageHeight - 5}, {this.imageWidth - 5, this.imageHeight - 5}}) {
			graphics.fill(x + c[0], y + c[1], x + c[0] + 5, y + c[1] + 5, BRASS);
			graphics.fill(x + c[0] + 1, y + c[1] + 1, x + c[0] + 3, y + c[1] + 3, BRASS_LIGHT);
		}
		// Brass rule under the title, which renderLabels draws at y 11. It is inset 40 px on each
		// side.
		graphics.fill(x + 40, y + 21, x + this.imageWidth - 40, y + 22, BRASS);

		// Rule between the listed cases and the player inventory.
		graphics.fill(x + BORDER + 4, y + this.inventoryLabelY - 3, x + this.imageWidth - BORDER - 4, y + this.inventoryLabelY - 2, CARD_EDGE);
	}

	private static void drawSlot(GuiGraphics graphics, int x, int y) {
		// Callers pass slot position - 1, so this 18x18 well frames the 16x16 item. The dark fill
		// shows at the top and left, white at the bottom and right.
		graphics.fill(x, y, x + 18, y + 18, 0xFF373737);
		graphics.fill(x + 1, y + 1, x + 18, y + 18, 0xFFFFFFFF);
		graphics.fill(x + 1, y + 1, x + 17, y + 17, 0xFF8B8B8B);
	}

	/** The owner's strip: an item box and a payment box, each labelled. */
	private void drawStrip(GuiGraphics graphics, int x, int y, int mouseX, int mouseY) {
		int top = y + RentalMenu.STRIP_TOP;

		drawBox(graphics, x + ITEM_BOX_X, top, ITEM_BOX_W, RentalMenu.STRIP_H, Component.translatable("screen.rentalcases.item_box"));
		drawBox(graphics, x + PAY_BOX_X, top, PAY_BOX_W, RentalMenu.STRIP_H, Component.translatable("screen.rentalcases.payment_box"));

		// The currency picker (item + name in the field) and the amount stepper.
		ItemStack price = this.menu.price();
		int fx = x + DROP_X;
		int fy = y + DROP_Y;
		// The field border turns brass while hovered or while the list is open.
		boolean hover = this.dropdownOpen || inDropdownField(mouseX, mouseY);
		graphics.fill(fx, fy, fx + DROP_W, fy + DROP_H, hover ? BRASS : CARD_EDGE);
		graphics.fill(fx + 1, fy + 1, fx + DROP_W - 1, fy + DROP_H - 1, FIELD);
		graphics.renderItem(price.copyWithCount(1), fx + 2, fy + 2);
		// The name is cut to DROP_W - 30 = 40 px, leaving room for the icon on the left and the
		// arrow on the right.
		String name = this.font.plainSubstrByWidth(price.getHoverName().getString(), DROP_W - 30);
		graphics.drawString(this.font, name, fx + 20, fy + 6, TEXT, false);
		graphics.drawString(this.font, this.dropdownOpen ? "▴" : "▾", fx + DROP_W - 8, fy + 6, TEXT_DIM, false);

		int ax = x + AMOUNT_X;
		graphics.fill(ax, top + 20, ax + AMOUNT_W, top + 38, CARD_EDGE);
		graphics.fill(ax + 1, top + 21, ax + AMOUNT_W - 1, top + 37, FIELD);
		String amount = String.valueOf(price.getCount());
		// Centred in the 16 px field: a 12 px wide "64" starts at (16 - 12) / 2 + 1 = 3.
		graphics.drawString(this.font, amount, ax + (AMOUNT_W - this.font.width(amount)) / 2 + 1, top + 25, TEXT, false);
	}

	/** A bordered box with a header bar and a centered title. */
	private void drawBox(GuiGraphics graphics, int x, int y, int w, int h, Component label) {
		graphics.fill(x, y, x + w, y + h, CARD_EDGE);
		graphics.fill(x + 1, y + 1, x + w - 1, y + h - 1, CARD);
		// The header bar fills the top 12 px of the box, and the label is centred by its font
		// width.
		graphics.fill(x + 1, y + 1, x + w - 1, y + 13, BOX_HEADER);
		graphics.drawString(this.font, label, x + (w - this.font.width(label)) / 2, y + 3, TEXT, false);
	}

	private void renderDropdown(GuiGraphics graphics, int mouseX, int mouseY) {
		List<Item> options = RentalMenu.currencies();
		int x = this.leftPos + DROP_X;
		int y = this.topPos + DROP_Y + DROP_H;
		// Uses the same row geometry as dropdownRowAt, so the highlighted row is the one a click
		// would pick.
		int hovered = dropdownRowAt(mouseX, mouseY);

		graphics.pose().pushPose();
		// Raised to z 400 so the list covers items and slots already drawn beneath it.
		graphics.pose().translate(0.0F, 0.0F, 400.0F);
		graphics.fill(x - 1, y - 1, x + DROP_LIST_W + 1, y + options.size() * DROP_ROW + 1, WALNUT_DARK);
		for (int i = 0; i < options.size(); i++) {
			int rowY = y + i * DROP_ROW;
			boolean chosen = i == this.menu.currencyIndex();
			// The hover colour overrides the chosen colour; the chosen row still keeps its check
			// mark.
			int bg = i == hovered ? CARD_HOVER : chosen ? BOX_HEADER : CARD;
			graphics.fill(x, rowY, x + DROP_LIST_W, rowY + DROP_ROW, bg);

			ItemStack stack = new ItemStack(options.get(i));
			graphics.renderItem(stack, x + 2, rowY + 1);
			graphics.drawString(this.font, stack.getHoverName(), x + 21, rowY + 5, TEXT, false);
			if (chosen) {
				graphics.drawString(this.font, "✔", x + DROP_LIST_W - 10, rowY + 5, CHIP_FREE, false);
			}
		}
		graphics.pose().popPose();
	}

	private void drawListings(GuiGraphics graphics, int x, int y, int mouseX, int mouseY) {
		List<ShopSyncPayload.ListingView> listings = listings();
		int top = y + listTop();
		int rows = Math.min(visibleRows(), listings.size() - this.scroll);
		int right = x + rowRight();

		// Lines go into the empty rows first, so cards drawn afterward never cover them.
		drawRuledLines(graphics, x, top, rows, right);

		// Owners and visitors get different empty messages. The early return also skips the
		// scrollbar.
		if (listings.isEmpty()) {
			Component empty = Component.translatable(this.menu.isOwner() ? "screen.rentalcases.empty_owner" : "screen.rentalcases.empty_visitor");
			graphics.drawString(this.font, empty, x + (this.imageWidth - this.font.width(empty)) / 2, top + 7, TEXT_DIM, false);
			return;
		}

		for (int i = 0; i < rows; i++) {
			ShopSyncPayload.ListingView listing = listings.get(this.scroll + i);
			int rowTop = top + i * ROW;
			// Hover is disabled while the dropdown is open. The hover span is the card's ROW - 1
			// height, the same span renderRowTooltips tests.
			boolean hover = !this.dropdownOpen && mouseX >= x + ROW_X && mouseX < right && mouseY >= rowTop && mouseY < rowTop + ROW - 1;
			// The rented colour wins over hover.
			int card = listing.isRented() ? CARD_RENTED : (hover ? CARD_HOVER : CARD);

			graphics.fill(x + ROW_X, rowTop, right, rowTop + ROW - 1, CARD_EDGE);
			graphics.fill(x + ROW_X + 1, rowTop + 1, right - 1, rowTop + ROW - 2, card);

			drawSlot(graphics, x + ROW_X + 2, rowTop + 1);
			graphics.renderItem(listing.item(), x + ROW_X + 3, rowTop + 2);
			graphics.renderItemDecorations(this.font, listing.item(), x + ROW_X + 3, rowTop + 2);

			int textX = x + ROW_X + 24;
			// Text space runs from textX to right - 100, clearing the chip, the button and the
			// gaps. If right were 238 and textX 34, that leaves 104 px.
			int textW = right - BUTTON_W - CHIP_W - 10 - textX;
			String name = this.font.plainSubstrByWidth(listing.item().getHoverName().getString(), textW);
			graphics.drawString(this.font, name, textX, rowTop + 3, listing.isRented() ? TEXT_DIM : TEXT, false);
			String price = listing.price().getCount() + "x " + listing.price().getHoverName().getString();
			graphics.drawString(this.font, this.font.plainSubstrByWidth(price, textW), textX, rowTop + 12, TEXT_DIM, false);

			// The chip ends at right - 48, which leaves 3 px before the button at right - 45.
			int chipX = right - BUTTON_W - CHIP_W - 6;
			// A rented chip shows the time left; a free chip shows the rental length.
			Component chip = listing.isRented()
					? Component.translatable("screen.rentalcases.time_left", formatTime(listing.millisLeft()))
					: Component.literal(formatTime(listing.durationMillis()));
			graphics.fill(chipX, rowTop + 5, chipX + CHIP_W, rowTop + 16, listing.isRented() ? CHIP_RENTED : CHIP_FREE);
			graphics.drawCenteredString(this.font, chip, chipX + CHIP_W / 2, rowTop + 7, 0xFFFFFFFF);
		}

		drawScrollbar(graphics, x, top, rows);
	}

	private void drawRuledLines(GuiGraphics graphics, int x, int top, int rows, int right) {
		// Lines start at the first empty row. max guards against a negative row count.
		for (int i = Math.max(rows, 0); i < visibleRows(); i++) {
			int lineY = top + i * ROW + ROW - 2;
			graphics.fill(x + ROW_X + 4, lineY, right - 4, lineY + 1, 0x66B4966A);
		}
		int room = RentalService.MAX_LISTINGS - listings().size();
		// Shown to owners only, and only when there is at least one listing, a visible empty row,
		// and room below RentalService.MAX_LISTINGS. It is drawn in the first empty row.
		if (this.menu.isOwner() && rows < visibleRows() && !listings().isEmpty() && room > 0) {
			Component hint = Component.translatable("screen.rentalcases.room_left", room);
			graphics.drawString(this.font, hint, x + (this.imageWidth - this.font.width(hint)) / 2, top + rows * ROW + 7, 0xFFA8916E, false);
		}
	}

	private void drawScrollbar(GuiGraphics graphics, int x, int top, int rows) {
		int total = listings().size();
		// No bar is drawn when every listing fits.
		if (total <= visibleRows()) {
			return;
		}
		int barX = x + this.imageWidth - ROW_X - SCROLLBAR_W;
		int height = visibleRows() * ROW - 1;
		graphics.fill(barX, top, barX + SCROLLBAR_W, top + height, CARD_EDGE);
		// The thumb is proportional to the share shown, but at least 10 px. With 6 rows, height
		// 131 and 12 listings, the thumb is 65; at scroll 3 of maxScroll 6 its offset is (131 -
		// 65) * 3 / 6 = 33.
		int thumb = Math.max(10, height * rows / total);
		// maxScroll is at least 1 here, since total exceeds visibleRows; max only guards the
		// division.
		int thumbY = (height - thumb) * this.scroll / Math.max(1, maxScroll());
		graphics.fill(barX + 1, top + thumbY + 1, barX + SCROLLBAR_W - 1, top + thumbY + thumb - 1, WALNUT_LIGHT);
	}

	@Override
	protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) {
		// Coordinates here are relative to the panel, not the window.
		graphics.drawString(this.font, this.title, (this.imageWidth - this.font.width(this.title)) / 2, 11, TEXT, false);
		graphics.drawString(this.font, this.playerInventoryTitle, this.inventoryLabelX, this.inventoryLabelY, TEXT, false);
	}

	private void renderHints(GuiGraphics graphics, int mouseX, int mouseY) {
		// Only for owners, when the pointer is over an empty slot 0. The text wraps at 160 px.
		if (this.menu.isOwner() && this.hoveredSlot != null && !this.hoveredSlot.hasItem() && this.hoveredSlot.index == 0) {
			graphics.renderTooltip(this.font, this.font.split(Component.translatable("screen.rentalcases.item_hint"), 160), mouseX, mouseY);
		}
	}

	private void renderRowTooltips(GuiGraphics graphics, int mouseX, int mouseY) {
		List<ShopSyncPayload.ListingView> listings = listings();
		int rows = Math.min(visibleRows(), listings.size() - this.scroll);
		int right = this.leftPos + rowRight();
		for (int i = 0; i < rows; i++) {
			ShopSyncPayload.ListingView listing = listings.get(this.scroll + i);
			int rowTop = this.topPos + listTop() + i * ROW;
			// Rows are tested with the same ROW - 1 span as the hover shading in drawListings.
			if (mouseY < rowTop || mouseY >= rowTop + ROW - 1) {
				continue;
			}
			int chipLeft = right - BUTTON_W - CHIP_W - 6;
			// Three zones: the 22 px icon shows the item tooltip, the text shows the price, and
			// the chip shows the renter or the rental length. The button area adds no tooltip.
			if (mouseX >= this.leftPos + ROW_X && mouseX < this.leftPos + ROW_X + 22) {
				graphics.renderTooltip(this.font, listing.item(), mouseX, mouseY);
			} else if (mouseX >= this.leftPos + ROW_X + 22 && mouseX < chipLeft) {
				graphics.renderComponentTooltip(this.font, List.of(
						Component.translatable("screen.rentalcases.price_tooltip"),
						Component.literal(listing.price().getCount() + " x ").append(listing.price().getHoverName()).withStyle(ChatFormatting.GOLD)
				), mouseX, mouseY);
			} else if (mouseX >= chipLeft && mouseX < chipLeft + CHIP_W) {
				graphics.renderTooltip(this.font, listing.isRented()
						? Component.translatable("screen.rentalcases.rented_by", listing.renterName())
						: Component.translatable("screen.rentalcases.rent_length", formatTime(listing.durationMillis())), mouseX, mouseY);
			}
		}
	}

	/** A compact human time: "45m", "6h", "6h 30m", "2d", "2d 6h". */
	public static String formatTime(long millis) {
		// Drops partial minutes and turns negatives into zero, then picks days, hours or minutes.
		// 1950 minutes gives 1d 8h; 90 gives 1h 30m; 120 gives 2h.
		long total = Math.max(0, millis / RentalMenu.MINUTE);
		if (total >= 1440) {
			long days = total / 1440;
			long hours = (total % 1440) / 60;
			return hours == 0 ? days + "d" : days + "d " + hours + "h";
		}
		if (total >= 60) {
			long minutes = total % 60;
			return minutes == 0 ? (total / 60) + "h" : (total / 60) + "h " + minutes + "m";
		}
		return total + "m";
	}
}

// The loan calculator of eCalculator.html and aCalculator.html; each page gives its own texts.
// The profit is flat: the yearly rate on the whole amount for the whole period, paid in equal
// monthly installments.
function calculate() {
    var ids = ["amount", "rate", "months"], values = [];
    for (var i = 0; i < ids.length; i++) {
        var text = document.getElementById(ids[i]).value.trim();
        if (text === "") {
            return show(texts.empty);
        }
        if (!/^\d+(\.\d+)?$/.test(text) || (ids[i] === "months" && !/^[1-9]\d*$/.test(text))) {
            return show(texts.notNumber);
        }
        values.push(parseFloat(text));
    }
    var total = values[0] * (1 + values[1] / 100 * values[2] / 12);
    show(texts.installment + (total / values[2]).toFixed(3) + texts.currency + "<br>"
        + texts.total + total.toFixed(3) + texts.currency);
}

function show(text) {
    document.getElementById("result").innerHTML = text;
}

#!/usr/bin/env python3
"""Stand-in for the company's E-Payment backend, which cannot be had here (stubs/).

Serves on this machine the requests the app makes: the login (GET <preUrl><user>/<password>),
the profile posts (new, forgot password, get, edit), and the payment page with its receipt.
Its data starts from seed.json beside it and lives in memory: profiles created, passwords and
payments made last until it stops.

    python3 stubs/backend/server.py [port]     (default 8080; 0 takes a free port)

It prints "listening on <port>" once it serves.
"""
import datetime
import html
import json
import math
import os
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, unquote, urlparse

with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "seed.json"), encoding="utf-8") as f:
    DATA = json.load(f)
LOCK = threading.Lock()


def money(value):
    return "%.3f" % value


def message(code, english, arabic):
    return {"statusCode": code, "message01": english, "message02": arabic}


def customer(customer_type, civil_id):
    return next((c for c in DATA["customers"] if c["type"] == customer_type and c["civil_id"] == civil_id), None)


def profile_of(civil_id, customer_type=None):
    return next((p for p in DATA["profiles"] if p["civilIDNumber"] == civil_id
                 and customer_type in (None, p["customerType"])), None)


def login(user, password):
    """The match of a user name and password, or None."""
    p = next((p for p in DATA["profiles"] if p["userName"] == user), None)
    return p if p and p["userPassword"] == password else None


def deal_row(c, d):
    """One deal of Table1, with every key the app reads, its figures derived from the deal."""
    inst, paid = float(d["inst_val"]), float(d["paidamount"])
    balance, late = float(d["saleprice"]) - paid, float(d["late_amount"])
    remaining, late_count = str(math.ceil(balance / inst)), str(math.ceil(late / inst))
    return {"remaininginstallment": remaining, "filenumber": d["filenumber"], "saleprice": d["saleprice"],
            "costprice": d["costprice"], "civilid": c["civil_id"], "last_paydate": d["last_paydate"],
            "remaininginstallment01": remaining, "late_bal_no": late_count, "tran_num": d["last_receiptnumber"],
            "last_receiptnumber": d["last_receiptnumber"], "late_amount": d["late_amount"], "balance": money(balance),
            "paidamount": d["paidamount"], "last_payamount": d["last_payamount"], "clienttype": c["type"],
            "legal_status": d["legal_status"], "late_inst_no": late_count, "baloon_balance": money(0),
            "remain_bal_no": remaining, "inst_val": d["inst_val"], "customername": c["name_en"]}


def account(user, password):
    p = next((p for p in DATA["profiles"] if p["userName"] == user), None)
    if p is None:
        return {"error_message": "Username is invalid.", "success": "0"}
    if p["userPassword"] != password:
        return {"error_message": "Password is invalid.", "success": "0"}
    c = customer(p["customerType"], p["civilIDNumber"])
    table = {"comp_civid" if c["type"] == "2" else "civil_idnum": c["civil_id"], "idnv_namar": c["name_ar"],
             "indv_filenum": c["file_num"], "success": "1", "customername": c["name_en"]}
    return {"Table": [table], "Table1": [deal_row(c, d) for d in c["deals"]]}


def new_profile(body):
    c = customer(body.get("customerType"), body.get("civilIDNumber"))
    if c is None or not any(d["filenumber"] == body.get("dealNumber") for d in c["deals"]):
        return message("2", "No customer matches this civil ID and deal number.",
                       "لا يوجد عميل بهذا الرقم المدني ورقم العقد.")
    if profile_of(c["civil_id"], c["type"]):
        return message("3", "A profile already exists for this civil ID.", "يوجد ملف شخصي لهذا الرقم المدني.")
    if any(p["userName"].lower() == body["userName"].lower() for p in DATA["profiles"]):
        return message("4", "This user name is taken. Please choose another.", "اسم المستخدم مستخدم. الرجاء اختيار اسم آخر.")
    DATA["profiles"].append({k: body[k] for k in ("customerType", "civilIDNumber", "userName", "userPassword",
                                                  "emailAddress", "mobileNumber", "sendSms", "smsLanguage")})
    DATA["profiles"][-1]["lastUpdated"] = datetime.datetime.now().strftime("%Y-%m-%d %H:%M")
    return message("1", "Your profile has been created. You can log in now.", "تم إنشاء ملفك الشخصي. يمكنك تسجيل الدخول الآن.")


def forgot_password(body):
    p = profile_of(body.get("civilIDNumber"), body.get("customerType"))
    c = p and customer(p["customerType"], p["civilIDNumber"])
    if p is None or (body.get("dealNumber") and not any(d["filenumber"] == body["dealNumber"] for d in c["deals"])):
        return message("2", "No profile matches this civil ID and deal number.", "لا يوجد ملف شخصي بهذا الرقم المدني ورقم العقد.")
    p["userPassword"] = body["userPassword"]
    return message("1", "Your password has been changed. You can log in now.", "تم تغيير كلمة المرور. يمكنك تسجيل الدخول الآن.")


def get_profile(body):
    p = login(body.get("userName"), body.get("userPassword"))
    if p is None:
        return message("2", "Your profile could not be found.", "لم يتم العثور على ملفك الشخصي.")
    return dict(message("0", "", ""), **{k: p[k] for k in ("emailAddress", "mobileNumber", "sendSms", "smsLanguage", "lastUpdated")})


def edit_profile(body):
    p = login(body.get("userName"), body.get("userPassword"))
    if p is None:
        return message("2", "Your profile could not be found.", "لم يتم العثور على ملفك الشخصي.")
    p.update({k: body[k] for k in ("emailAddress", "mobileNumber", "sendSms", "smsLanguage")})
    p["lastUpdated"] = datetime.datetime.now().strftime("%Y-%m-%d %H:%M")
    return message("1", "Your profile has been updated.", "تم تحديث ملفك الشخصي.")


def deals_of(files):
    wanted = files.split(",")
    return [(c, d) for c in DATA["customers"] for d in c["deals"] if d["filenumber"] in wanted]


def page(title, body):
    return "<!DOCTYPE html><html><head><meta charset='utf-8'><title>%s</title></head><body><h2>%s</h2>%s</body></html>" % (
        title, title, body)


def payment_page(files, amount):
    rows = "".join("<li>File %s: %s K.D.</li>" % (d["filenumber"], d["inst_val"]) for _, d in deals_of(files))
    link = "/pay/confirm?files=%s&amount=%s" % (files, amount)
    return page("Payment", "<ul>%s</ul><p>Total: %s K.D.</p><p><a id='pay' href='%s'>Pay now</a></p>" % (
        rows, html.escape(amount), html.escape(link)))


def pay(files):
    """Pays one installment of each deal named, and answers the receipt."""
    today, lines, total = datetime.date.today().isoformat(), [], 0.0
    for _, d in deals_of(files):
        inst = float(d["inst_val"])
        receipt = str(DATA["nextReceipt"])
        DATA["nextReceipt"] += 1
        d.update(paidamount=money(float(d["paidamount"]) + inst), late_amount=money(max(0.0, float(d["late_amount"]) - inst)),
                 last_paydate=today, last_payamount=d["inst_val"], last_receiptnumber=receipt)
        total += inst
        lines.append("<li>Receipt %s: file %s, %s K.D.</li>" % (receipt, d["filenumber"], d["inst_val"]))
    return page("Receipt", "<ul>%s</ul><p>Paid: %s K.D. on %s</p>" % ("".join(lines), money(total), today))


POSTS = {"/api/profile/new": new_profile, "/api/profile/forgotpassword": forgot_password,
         "/api/profile/get": get_profile, "/api/profile/edit": edit_profile}


class Handler(BaseHTTPRequestHandler):
    def answer(self, content, kind="application/json"):
        data = (json.dumps(content, ensure_ascii=False) if kind == "application/json" else content).encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", kind + "; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        url = urlparse(self.path)
        query = {k: v[0] for k, v in parse_qs(url.query).items()}
        parts = url.path.split("/")
        with LOCK:
            if url.path.startswith("/api/epayment/") and len(parts) == 5:
                return self.answer(account(unquote(parts[3]), unquote(parts[4])))
            if url.path == "/pay":
                return self.answer(payment_page(query.get("files", ""), query.get("amount", "")), "text/html")
            if url.path == "/pay/confirm":
                return self.answer(pay(query.get("files", "")), "text/html")
        self.send_error(404)

    def do_POST(self):
        body = self.rfile.read(int(self.headers.get("Content-Length", 0))).decode("utf-8")
        if self.path not in POSTS:
            return self.send_error(404)
        with LOCK:
            self.answer(POSTS[self.path](json.loads(body)[0]))


if __name__ == "__main__":
    server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1]) if len(sys.argv) > 1 else 8080), Handler)
    print("listening on %d" % server.server_address[1], flush=True)
    server.serve_forever()
